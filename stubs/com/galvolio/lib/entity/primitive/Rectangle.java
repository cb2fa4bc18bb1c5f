// Stand-in for the game engine: a filled rectangle.
package com.galvolio.lib.entity.primitive;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.galvolio.lib.entity.Entity;
import com.galvolio.lib.opengl.vbo.VertexBufferObjectManager;
import com.galvolio.lib.util.color.Color;

public class Rectangle extends Entity {
	private final Paint mPaint = new Paint();
	private int mColor = 0xFFFFFFFF;

	public Rectangle(float x, float y, float width, float height, VertexBufferObjectManager vbom) {
		super(x, y, width, height);
	}

	public void setColor(Color color) { mColor = color.getARGB(); }

	@Override
	protected void drawSelf(Canvas canvas, float alpha) {
		mPaint.setColor(mColor);
		mPaint.setAlpha(Math.round(android.graphics.Color.alpha(mColor) * alpha));
		canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
	}
}
