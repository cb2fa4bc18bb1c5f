// Stand-in for the game engine: a button drawn a little smaller while it is pressed.
package com.galvolio.lib.entity.sprite;

import android.graphics.Canvas;

import com.galvolio.lib.opengl.vbo.VertexBufferObjectManager;

public class ScaleButtonSprite extends ButtonSprite {
	private static final float PRESSED_SCALE = 0.9f;

	public ScaleButtonSprite(float x, float y, String regionName, VertexBufferObjectManager vbom, OnClickListener listener) {
		super(x, y, regionName, vbom, listener);
	}

	@Override
	protected void drawSelf(Canvas canvas, float alpha) {
		if (!isPressed()) {
			super.drawSelf(canvas, alpha);
			return;
		}
		canvas.save();
		canvas.scale(PRESSED_SCALE, PRESSED_SCALE, getWidth() / 2, getHeight() / 2);
		super.drawSelf(canvas, alpha);
		canvas.restore();
	}
}
