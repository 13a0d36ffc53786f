/*
 * Wraps android.util.Log with fixed-tag overloads; every debug-level alias funnels into debug(tag,
 * msg), so the flag check lives in one place, while the info and error paths skip it.
 */
package com.selvavik.hotel.utility;

import android.util.Log;

import com.selvavik.hotel.data.AppConfig;

/**
 * Log output. debug, d, log and print write only while AppConfig.debugMode is on; info, i and
 * error always write.
 */
public final class LogUtil {
    /**
     * Tag used by the overloads that take only a message.
     */
    private static final String DEFAULT_TAG = "Innmall";

    public static void debug(String tag, String msg) {
        // The flag is read on each call, so changing AppConfig.debugMode takes effect for the very
        // next log line.
        if (AppConfig.debugMode) {
            // String.valueOf turns a null msg into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        debug(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String msg) {
        debug(DEFAULT_TAG, msg);
    }

    public static void print(String msg) {
        debug(DEFAULT_TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        error(DEFAULT_TAG, msg);
    }
}
