/*
 * Registers five fonts with FontRes under IConstant keys at fixed sizes, so it has to run before
 * any text that uses those keys is drawn.
 */
package com.galvolio.popstar.res;

import com.galvolio.lib.res.FontRes;
import com.galvolio.popstar.util.IConstant;

/**
 * Registers the fonts that the game looks up by name with FontRes.getFont. All are white, since
 * they are drawn on dark panels and most call sites set their own colour on top.
 */
public class Fnt {

	/**
	 * ARGB with full alpha, so the fonts are opaque white.
	 */
	private static final int WHITE = 0xFFFFFFFF;

	public static void loadFonts() {
		// typed redeem code on the dark input box, and the paint-colour hint above the board
		FontRes.loadFont(IConstant.FONT_60, 60f, WHITE);
		// prop counts on the small red badge
		FontRes.loadFont(IConstant.FONT_28, 28f, WHITE);
		// combo score, bonus and leftover tips over the board
		FontRes.loadFont(IConstant.FONT_LARGE, 56f, WHITE);
		// prop-use hints, drawn at 1.5x scale
		FontRes.loadFont(IConstant.FONT_MIDDLE, 40f, WHITE);
		// day names and award counts in the seven-day cells
		FontRes.loadFont(IConstant.FONT_SEVENDAY, 32f, WHITE);
	}
}
