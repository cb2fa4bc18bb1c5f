// Stand-in for the game engine: a touch in camera coordinates.
package com.galvolio.lib.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	private final int mAction;

	/** action: MotionEvent.ACTION_DOWN, ACTION_MOVE, ACTION_UP or ACTION_CANCEL. */
	public TouchEvent(int action) {
		mAction = action;
	}

	public boolean isActionDown() { return mAction == MotionEvent.ACTION_DOWN; }

	public boolean isActionUp() { return mAction == MotionEvent.ACTION_UP; }

	public boolean isActionCancel() { return mAction == MotionEvent.ACTION_CANCEL; }
}
