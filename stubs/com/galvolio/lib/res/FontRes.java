// Stand-in for the game engine: fonts kept by name.
package com.galvolio.lib.res;

import android.graphics.Typeface;

import com.galvolio.lib.entity.text.Font;

import java.util.HashMap;
import java.util.Map;

public class FontRes {
	private static final Map<String, Font> FONTS = new HashMap<>();

	/** Registers a bold font of the given size (camera pixels) and ARGB colour. */
	public static synchronized void loadFont(String name, float size, int argbColor) {
		FONTS.put(name, new Font(Typeface.DEFAULT_BOLD, size, argbColor));
	}

	public static synchronized Font getFont(String name) {
		Font font = FONTS.get(name);
		if (font == null) {
			throw new IllegalArgumentException("Unknown font: " + name);
		}
		return font;
	}
}
