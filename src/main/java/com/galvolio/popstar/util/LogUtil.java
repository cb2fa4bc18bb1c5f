/*
 * Thin logging wrapper: each method prints the message to standard output, or sends it to
 * Android's Log at one level under the tag "kk". When showLogEnabled is false, every method does
 * nothing.
 */
package com.galvolio.popstar.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "kk";
    /**
     * Private and never changed by any method here, so every log call produces output.
     */
    private static boolean showLogEnabled=true;
    public static void out(String paramString)
    {
        if(showLogEnabled){
            System.out.println(paramString);
        }
    }
    public static void d(String msg) {
        if (showLogEnabled) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (showLogEnabled) {
            Log.i(TAG, msg);
        }
    }

    public static void v(String msg){
        if (showLogEnabled){
            Log.v(TAG,msg);
        }
    }

    public static void w(String msg) {
        if (showLogEnabled) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (showLogEnabled) {
            Log.e(TAG, msg);
        }
    }
}
