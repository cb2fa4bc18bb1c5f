// Stand-in for the game engine: what a TimerHandler calls when its time has passed.
package com.galvolio.lib.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler timerHandler);
}
