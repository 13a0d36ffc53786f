package com.selvavik.hotel.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.view.InnmallApp;

/**
 * The app's settings in SharedPreferences: the file "innmall" unless a file name is given.
 * Holds the login ("token", "uid") and the logged-in user ("user", as JSON).
 */
public final class PrefsUtil {
    private static final String FILE = "innmall";

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        put(context, FILE, key, value);
    }

    public static void save(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String getString(Context context, String key, String defValue) {
        return get(context, FILE, key, defValue);
    }

    public static String get(Context context, String key, String defValue) {
        return get(context, FILE, key, defValue);
    }

    public static void put(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).apply();
    }

    public static String get(Context context, String file, String key, String defValue) {
        return prefs(context, file).getString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context, FILE).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context, FILE).getInt(key, defValue);
    }

    /**
     * Stores the logged-in user.
     */
    public static void save(User user) {
        putString(InnmallApp.getInstance(), "user", user == null ? null : JSON.toJSONString(user));
    }

    /**
     * The user stored by save(User), or null.
     */
    public static User getUser() {
        String json = getString(InnmallApp.getInstance(), "user", null);
        return json == null ? null : JSON.parseObject(json, User.class);
    }

    /**
     * Forgets the login: the stored token, uid and user, and AppConfig's token and uid.
     */
    public static void clearLoginInfo(Context context) {
        prefs(context, FILE).edit().remove("token").remove("uid").remove("user").apply();
        AppConfig.token = null;
        AppConfig.uid = null;
    }

    /**
     * Sets the flag key to "true".
     */
    public static void markFlag(Context context, String key) {
        putString(context, key, "true");
    }

    /**
     * Same as clearLoginInfo.
     */
    public static void clear(Context context) {
        clearLoginInfo(context);
    }
}
