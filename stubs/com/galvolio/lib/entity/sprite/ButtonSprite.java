// Stand-in for the game engine: a sprite that calls its listener when a touch that went down on it comes up on it.
package com.galvolio.lib.entity.sprite;

import com.galvolio.lib.input.touch.TouchEvent;
import com.galvolio.lib.opengl.vbo.VertexBufferObjectManager;

/** Takes touches while enabled; the game sets its tiles itself. */
public class ButtonSprite extends AnimatedSprite {
	public interface OnClickListener {
		void onClick(ButtonSprite button, float localX, float localY);
	}

	private final OnClickListener mOnClickListener;
	private boolean mEnabled = true, mPressed;

	public ButtonSprite(float x, float y, String regionName, VertexBufferObjectManager vbom) {
		this(x, y, regionName, vbom, null);
	}

	public ButtonSprite(float x, float y, String regionName, VertexBufferObjectManager vbom, OnClickListener listener) {
		super(x, y, regionName, vbom);
		mOnClickListener = listener;
	}

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
		if (!enabled) {
			mPressed = false;
		}
	}

	boolean isPressed() { return mPressed; }

	@Override
	protected boolean isTouchable() { return mEnabled; }

	@Override
	public boolean onAreaTouched(TouchEvent event, float localX, float localY) {
		if (event.isActionDown()) {
			mPressed = mEnabled;
		} else if (event.isActionUp()) {
			boolean click = mPressed && mEnabled && localX >= 0 && localY >= 0 && localX < getWidth() && localY < getHeight();
			mPressed = false;
			if (click && mOnClickListener != null) {
				mOnClickListener.onClick(this, localX, localY);
			}
		} else if (event.isActionCancel()) {
			mPressed = false;
		}
		return true;
	}
}
