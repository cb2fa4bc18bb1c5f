// Stand-in for the game engine: a string drawn with a font; its size is the measured text.
package com.galvolio.lib.entity.text;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.galvolio.lib.entity.Entity;
import com.galvolio.lib.opengl.vbo.VertexBufferObjectManager;
import com.galvolio.lib.util.color.Color;

public class Text extends Entity {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String[] mLines = new String[0];
	private int mColor;

	public Text(float x, float y, Font font, CharSequence text, VertexBufferObjectManager vbom) {
		super(x, y, 0, 0);
		mPaint.setTypeface(font.getTypeface());
		mPaint.setTextSize(font.getSize());
		mColor = font.getColor();
		setText(text);
	}

	/** maxChars is a capacity hint only. */
	public Text(float x, float y, Font font, CharSequence text, int maxChars, VertexBufferObjectManager vbom) {
		this(x, y, font, text, vbom);
	}

	public void setText(CharSequence text) {
		mLines = String.valueOf(text).split("\n", -1);
		invalidateText();
	}

	/** Measures the text again. */
	public void invalidateText() {
		float w = 0;
		for (String line : mLines) {
			w = Math.max(w, mPaint.measureText(line));
		}
		setSize(w, lineHeight() * mLines.length);
	}

	public void setColor(float red, float green, float blue) {
		setColor(new Color(red, green, blue, 1));
	}

	public void setColor(Color color) { mColor = color.getARGB(); }

	private float lineHeight() {
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		return fm.descent - fm.ascent;
	}

	@Override
	protected void drawSelf(Canvas canvas, float alpha) {
		mPaint.setColor(mColor);
		mPaint.setAlpha(Math.round(android.graphics.Color.alpha(mColor) * alpha));
		float baseline = -mPaint.getFontMetrics().ascent;
		for (int i = 0; i < mLines.length; i++) {
			canvas.drawText(mLines[i], 0, baseline + i * lineHeight(), mPaint);
		}
	}
}
