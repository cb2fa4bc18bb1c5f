// Stand-in for the game engine's sound player: records what was loaded and how many sounds "played"; it plays nothing.
package com.galvolio.lib.res;

import java.util.HashSet;
import java.util.Set;

public class SoundRes {
	private static final Set<String> LOADED = new HashSet<>();
	private static boolean sOn = true;
	private static float sVolume = 1;
	private static int sPlayCount;
	private static String sLastPlayed;

	public static synchronized void loadSoundFromAssets(String name) { LOADED.add(name); }

	/** A sound "plays" when it was loaded and sound is on. */
	public static synchronized void playSound(String name) {
		if (LOADED.contains(name) && sOn && sVolume > 0) {
			sPlayCount++;
			sLastPlayed = name;
		}
	}

	public static synchronized void onSound(float volume) {
		sOn = true;
		sVolume = volume;
	}

	public static synchronized void offSound() { sOn = false; }

	public static synchronized int getPlayCount() { return sPlayCount; }
}
