/*
 * Sends every debug message under the tag PureWeather, so a single logcat filter shows them all.
 */
package com.obsara.pureweatherpro.helper;

import android.util.Log;

/**
 * Debug log under one tag.
 */
public class LogUtils {
    private static final String TAG = "PureWeather";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
