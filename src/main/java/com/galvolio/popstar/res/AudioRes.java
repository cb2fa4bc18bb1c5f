/*
 * Holds the asset paths of the game's music and sound effects and routes playback through MusicRes
 * and SoundRes. loadAudios loads the single music track and every sound effect, then initialises
 * OptionsAudioData. The isMusicOn and isSoundOn flags from OptionsAudioData gate playMusic and
 * playSound. Pausing and the on/off volume calls go straight to the libraries without checking
 * those flags.
 */
package com.galvolio.popstar.res;

import android.app.Activity;

import com.galvolio.lib.res.MusicRes;
import com.galvolio.lib.res.SoundRes;
import com.galvolio.popstar.util.OptionsAudioData;

public class AudioRes {

	public static final String BACKGROUND = "mfx/background.m4a";
	public static final String BUTTON_CLICK = "mfx/button_click.mp3";
	public static final String CLEARPOP = "mfx/clearpop.aac";
	public static final String COMBO_1 = "mfx/combo_1.ogg";
	public static final String COMBO_2 = "mfx/combo_2.ogg";
	public static final String COMBO_3 = "mfx/combo_3.ogg";
	public static final String FAIL = "mfx/fail.ogg";
	public static final String MONEY_RECEIVE = "mfx/money_receive.mp3";
	public static final String NEXTGAMEROUND = "mfx/NextGameRound.ogg";
	public static final String PASS = "mfx/pass.ogg";
	public static final String POPSUP = "mfx/popsup.mp3";
	public static final String PROPS_BOMB = "mfx/Props_Bomb.ogg";
	public static final String PROPS_PAINT = "mfx/Props_Paint.ogg";
	public static final String PROPS_RAINBOW = "mfx/Props_Rainbow.ogg";
	
	/**
	 * Call this before any play method; BACKGROUND goes through MusicRes and every other path
	 * through SoundRes.
	 */
	public static void loadAudios(Activity activity){
		MusicRes.loadMusicFromAssets(BACKGROUND);
		SoundRes.loadSoundFromAssets(BUTTON_CLICK);
		SoundRes.loadSoundFromAssets(CLEARPOP);
		SoundRes.loadSoundFromAssets(COMBO_1);
		SoundRes.loadSoundFromAssets(COMBO_2);
		SoundRes.loadSoundFromAssets(COMBO_3);
		SoundRes.loadSoundFromAssets(PASS);
		SoundRes.loadSoundFromAssets(FAIL);
		SoundRes.loadSoundFromAssets(MONEY_RECEIVE);
		SoundRes.loadSoundFromAssets(NEXTGAMEROUND);
		SoundRes.loadSoundFromAssets(POPSUP);
		SoundRes.loadSoundFromAssets(PROPS_BOMB);
		SoundRes.loadSoundFromAssets(PROPS_PAINT);
		SoundRes.loadSoundFromAssets(PROPS_RAINBOW);
		OptionsAudioData.init(activity);
	}
	
	public static void playMusic(String fileName){
		if(OptionsAudioData.isMusicOn){
			// Looping is requested; when music is off nothing starts, and this method does not
			// retry later.
			MusicRes.playMusic(fileName, true);
		}
	}
	
	public static void pauseMusic(String fileName){
		 // This is not gated by isMusicOn, so it pauses even when music is switched off.
		 MusicRes.pauseMusic(fileName);
	}
	
	public static void onMusic(float pVolume){
		MusicRes.onMusic(pVolume);
	}
	
	public static void offMusic(){
		MusicRes.offMusic();
	}
	
	public static void playSound(String fileName){
		if(OptionsAudioData.isSoundOn){
			// When sound is off the request is dropped, not queued.
			SoundRes.playSound(fileName);
		}
	}
	
	public static void onSound(float pVolume){
		SoundRes.onSound(pVolume);
	}
	
	public static void offSound(){
		SoundRes.offSound();
	}
}
