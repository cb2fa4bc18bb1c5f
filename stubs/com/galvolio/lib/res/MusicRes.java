// Stand-in for the game engine's music player: records what was loaded and keeps the playing state; it plays nothing.
package com.galvolio.lib.res;

import java.util.HashSet;
import java.util.Set;

public class MusicRes {
	private static final Set<String> LOADED = new HashSet<>();
	private static String sCurrent;
	private static boolean sPlaying, sLooping, sOn = true;
	private static float sVolume = 1;

	public static synchronized void loadMusicFromAssets(String name) { LOADED.add(name); }

	/** Only loaded music plays, and only while music is on. */
	public static synchronized void playMusic(String name, boolean loop) {
		if (LOADED.contains(name) && sOn) {
			sCurrent = name;
			sLooping = loop;
			sPlaying = true;
		}
	}

	public static synchronized void pauseMusic(String name) {
		if (name != null && name.equals(sCurrent)) {
			sPlaying = false;
		}
	}

	public static synchronized void onMusic(float volume) {
		sOn = true;
		sVolume = volume;
	}

	/** Turns music off, which stops it. */
	public static synchronized void offMusic() {
		sOn = false;
		sPlaying = false;
	}

	public static synchronized boolean isMusicPlaying() { return sPlaying; }
}
