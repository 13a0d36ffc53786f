package com.selvavik.hotel.webhacker.fetcher;

import android.content.Context;

import java.io.File;

/**
 * The brand-site login sessions kept by SessionStore (SharedPreferences files "session_" + key).
 */
public final class LoginSessionFetcher {
    private LoginSessionFetcher() {
    }

    /**
     * Forgets the session stored under key.
     */
    public static void clearSession(Context context, String key) {
        context.getSharedPreferences("session_" + key, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Forgets every stored brand session.
     */
    public static void clear(Context context) {
        File dir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        String[] names = dir.list();
        if (names == null) {
            return;
        }
        for (String name : names) {
            if (name.startsWith("session_") && name.endsWith(".xml")) {
                clearSession(context, name.substring("session_".length(), name.length() - ".xml".length()));
            }
        }
    }
}
