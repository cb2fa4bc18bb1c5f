// Stand-in for the game engine: an RGBA colour with components from 0 to 1.
package com.galvolio.lib.util.color;

public class Color {
	public static final Color BLACK = new Color(0, 0, 0, 1);
	public static final Color RED = new Color(1, 0, 0, 1);

	private final float mRed, mGreen, mBlue, mAlpha;

	public Color(float red, float green, float blue, float alpha) {
		mRed = red;
		mGreen = green;
		mBlue = blue;
		mAlpha = alpha;
	}

	/** The colour as an Android ARGB int. */
	public int getARGB() {
		return android.graphics.Color.argb(Math.round(mAlpha * 255), Math.round(mRed * 255),
				Math.round(mGreen * 255), Math.round(mBlue * 255));
	}
}
