// Stand-in for the game engine: something an entity runs on every frame (timers, physics).
package com.galvolio.lib.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float seconds);
}
