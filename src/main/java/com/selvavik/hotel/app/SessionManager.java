package com.selvavik.hotel.app;

import android.content.Context;

import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.utility.PrefsUtil;

/**
 * Restores the stored login (the token and uid AppConfig.setToken / setUid saved) into AppConfig
 * when it is first asked for.
 */
public final class SessionManager {
    private static SessionManager instance;

    private SessionManager(Context context) {
        AppConfig.token = PrefsUtil.getString(context, "token", null);
        AppConfig.uid = PrefsUtil.getString(context, "uid", null);
    }

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager(context);
        }
        return instance;
    }
}
