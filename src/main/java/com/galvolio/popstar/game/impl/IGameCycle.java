/*
 * Lifecycle calls a game component answers: start, end, reset, pause, resume and exit.
 */
package com.galvolio.popstar.game.impl;

public interface IGameCycle {

	public void startGame();
	public void endGame();
	public void resetGame();
	public void pauseGame();
	public void resumeGame();
	public void onExitGame();
	
}
