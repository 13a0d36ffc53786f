package com.renrovel.apptrack;

import android.util.Log;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Page settings of the click tracking, by activity class name, and the track() call that
 * SZFrameLayout makes on a tap. A tracked event is written to logcat.
 */
public class AppTracker {

    private static final String TAG = "AppTracker";

    /** Page title per activity class name (the "oatitle" argument). */
    public static Map<String, String> pageTitles = new HashMap<>();
    /** Page name per activity class name, used instead of the class's simple name. */
    public static Map<String, String> pageNames = new HashMap<>();
    /** Extra arguments per activity class name; the tap's arguments are added to this map. */
    public static Map<String, Map<String, String>> pageParams = new HashMap<>();
    /** Activity class names whose taps are marked with "ozfilter"=1. */
    public static Collection<String> filterPages = new HashSet<>();
    /** The "ozauto" argument of every automatic tap event. */
    public static String autoFlag = "1";

    public static void track(String page, String ext, Map<String, String> args) {
        Log.d(TAG, page + " " + ext + " " + args);
    }
}
