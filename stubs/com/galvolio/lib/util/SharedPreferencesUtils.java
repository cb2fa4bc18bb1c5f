// Stand-in for the game engine: typed reads and writes of Android SharedPreferences.
package com.galvolio.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
	private static SharedPreferences prefs(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String file, String key, boolean defaultValue) {
		return prefs(context, file).getBoolean(key, defaultValue);
	}

	public static int getInt(Context context, String file, String key, int defaultValue) {
		return prefs(context, file).getInt(key, defaultValue);
	}

	public static String getString(Context context, String file, String key, String defaultValue) {
		return prefs(context, file).getString(key, defaultValue);
	}

	public static void editBoolean(Context context, String file, String key, boolean value) {
		prefs(context, file).edit().putBoolean(key, value).apply();
	}

	public static void editInt(Context context, String file, String key, int value) {
		prefs(context, file).edit().putInt(key, value).apply();
	}

	public static void editLong(Context context, String file, String key, long value) {
		prefs(context, file).edit().putLong(key, value).apply();
	}

	public static void editString(Context context, String file, String key, String value) {
		prefs(context, file).edit().putString(key, value).apply();
	}
}
