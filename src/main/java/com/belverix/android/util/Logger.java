package com.belverix.android.util;

import android.util.Log;

/**
 * Debug log of the shell, written to logcat under one tag.
 */
public class Logger {

    private static final String TAG = "Belverix";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
