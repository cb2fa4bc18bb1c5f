/*
 * initSevenDaysData rebuilds the shared item list in SevenDaysItemData, builds a new Vo_SevenDays
 * for the activity and hands it that list. The result is kept in a static field for
 * getVoSevenDays. getVoSevenDays returns null until initSevenDaysData has run. The remaining
 * methods store the current day index and the last date as ints in the preferences group
 * "Name_SevenDays", and each getter returns the caller's default when nothing is stored.
 */
package com.galvolio.popstar.util;

import android.app.Activity;
import android.content.Context;

import com.galvolio.lib.util.SharedPreferencesUtils;
import com.galvolio.popstar.sevenday.Vo_SevenDays;

public class SevenDaysData {
    public static final String SEVEN_DAYS_SAVE_NAME = "Name_SevenDays";
    public static final String SEVEN_DAYS_KEY_DAY_INDEX = "Key_DayIndex";
    public static final String SEVEN_DAYS_KEY_LAST_DATE = "Key_LastDate";

    private static Vo_SevenDays VO_SEVEN_DAYS;

    /**
     * Each call refills the shared item list with the seven days.
     */
    public static final void initSevenDaysData(final Activity pActivity) {
        // Must run before setVoSevenDaysItems, so that the list handed over holds the seven
        // freshly built days.
        SevenDaysItemData.initSevenDaysItemData();

        VO_SEVEN_DAYS = new Vo_SevenDays(pActivity);
        VO_SEVEN_DAYS.setVoSevenDaysItems(SevenDaysItemData.getVoSevenDaysItemList());
    }

    public static final Vo_SevenDays getVoSevenDays() {
        return VO_SEVEN_DAYS;
    }

    public static int getDayIndex(final Context pActivity, final int pDefaultValue) {
        return SharedPreferencesUtils.getInt(pActivity, SEVEN_DAYS_SAVE_NAME, SEVEN_DAYS_KEY_DAY_INDEX, pDefaultValue);
    }

    public static void setDayIndex(final Context pActivity, final int pValue) {
        SharedPreferencesUtils.editInt(pActivity, SEVEN_DAYS_SAVE_NAME, SEVEN_DAYS_KEY_DAY_INDEX, pValue);
    }

    /**
     * The date is stored as a plain int, and its format is whatever callers pass to setLastDate.
     */
    public static int getLastDate(final Context pActivity, final int pDefaultValue) {
        return SharedPreferencesUtils.getInt(pActivity, SEVEN_DAYS_SAVE_NAME, SEVEN_DAYS_KEY_LAST_DATE, pDefaultValue);
    }

    public static void setLastDate(final Context pActivity, final int pValue) {
        SharedPreferencesUtils.editInt(pActivity, SEVEN_DAYS_SAVE_NAME, SEVEN_DAYS_KEY_LAST_DATE, pValue);
    }
}
