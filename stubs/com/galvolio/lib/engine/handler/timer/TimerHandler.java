// Stand-in for the game engine: calls back once after a time, or every period when repeating.
package com.galvolio.lib.engine.handler.timer;

import com.galvolio.lib.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
	private float mSeconds;
	private final boolean mAutoReset;
	private final ITimerCallback mCallback;
	private float mElapsed;
	private boolean mFired;

	public TimerHandler(float seconds, ITimerCallback callback) {
		this(seconds, false, callback);
	}

	public TimerHandler(float seconds, boolean autoReset, ITimerCallback callback) {
		mSeconds = seconds;
		mAutoReset = autoReset;
		mCallback = callback;
	}

	/** Changes the period; it takes effect from the next frame. */
	public void setTimerSeconds(float seconds) {
		mSeconds = seconds;
	}

	/** Fires at most once per frame. */
	@Override
	public void onUpdate(float seconds) {
		if (mFired && !mAutoReset) {
			return;
		}
		mElapsed += seconds;
		if (mElapsed >= mSeconds) {
			mElapsed = Math.max(0, Math.min(mElapsed - mSeconds, mSeconds));
			mFired = true;
			mCallback.onTimePassed(this);
		}
	}
}
