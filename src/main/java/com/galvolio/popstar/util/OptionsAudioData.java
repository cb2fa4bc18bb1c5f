/*
 * Keeps the sound and music on/off settings in the preferences group "Name_Options" and mirrors
 * them in two public static flags for quick reads. init loads both flags from storage, and each
 * setter updates its flag and storage together. isSoundOn(Context) and isMusicOn(Context) read
 * storage directly and leave the flags unchanged, and both settings default to on.
 */
package com.galvolio.popstar.util;

import android.app.Activity;
import android.content.Context;

import com.galvolio.lib.util.SharedPreferencesUtils;

public class OptionsAudioData {
    public static final String OPTIONS_SAVE_NAME = "Name_Options";
    public static final String OPTIONS_KEY_SOUND = "Key_Sound";
    public static final String OPTIONS_KEY_MUSIC = "Key_Music";
    /**
     * These hold true until init or a setter runs, which matches the stored default.
     */
    public static boolean isSoundOn = true;
    public static boolean isMusicOn = true;

    public OptionsAudioData() {

    }

    public static void init(final Activity pActivity) {
        isSoundOn = isSoundOn(pActivity);
        isMusicOn = isMusicOn(pActivity);
    }

    public static boolean isSoundOn(final Context pActivity) {
        return SharedPreferencesUtils.getBoolean(pActivity, OPTIONS_SAVE_NAME, OPTIONS_KEY_SOUND, true);
    }

    public static void setSoundOn(final Context pActivity, final boolean pSoundOn) {
        isSoundOn = pSoundOn;
        SharedPreferencesUtils.editBoolean(pActivity, OPTIONS_SAVE_NAME, OPTIONS_KEY_SOUND, pSoundOn);
    }

    public static boolean isMusicOn(final Context pActivity) {
        return SharedPreferencesUtils.getBoolean(pActivity, OPTIONS_SAVE_NAME, OPTIONS_KEY_MUSIC, true);
    }

    public static void setMusicOn(final Context pActivity, final boolean pMusicOn) {
        isMusicOn = pMusicOn;
        SharedPreferencesUtils.editBoolean(pActivity, OPTIONS_SAVE_NAME, OPTIONS_KEY_MUSIC, pMusicOn);

    }
}
