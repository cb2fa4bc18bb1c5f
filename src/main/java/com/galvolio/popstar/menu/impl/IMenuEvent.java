/*
 * Callback to start a game; the flag tells whether it is new.
 */
package com.galvolio.popstar.menu.impl;

public interface IMenuEvent {
	void onStartGame(boolean isNewGame);
}
