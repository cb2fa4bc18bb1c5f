// Stand-in for the game engine: a font (typeface, size in camera pixels, ARGB colour).
package com.galvolio.lib.entity.text;

import android.graphics.Typeface;

public class Font {
	private final Typeface mTypeface;
	private final float mSize;
	private final int mColor;

	public Font(Typeface typeface, float size, int argbColor) {
		mTypeface = typeface;
		mSize = size;
		mColor = argbColor;
	}

	Typeface getTypeface() { return mTypeface; }

	float getSize() { return mSize; }

	int getColor() { return mColor; }
}
