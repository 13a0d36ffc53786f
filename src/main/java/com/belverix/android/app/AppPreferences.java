package com.belverix.android.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The shell's key-value store over one SharedPreferences file: the logged-in member (CustomerId,
 * CustomerName, MainCardNO, MainCardTypeId, ...), the last location (Latitude, Longitude,
 * Address, City), the device's IP and the cached ad ids.
 */
public class AppPreferences {

    private static final String PREFS_NAME = "app_preferences";

    private static AppPreferences instance;

    private final SharedPreferences prefs;

    private AppPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences(App.getInstance());
        }
        return instance;
    }

    /**
     * The stored value as it was put (Integer, String, ...), or null when absent.
     */
    public Object getValue(String key) {
        return prefs.getAll().get(key);
    }

    /**
     * The stored value as text; "" when absent, so callers can test it with TextUtils.isEmpty.
     * A number stored with putInt is returned as its decimal text.
     */
    public String getString(String key) {
        Object value = getValue(key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * The stored value as an int; 0 when absent or not a number. Text stored with putString is
     * parsed.
     */
    public int getInt(String key) {
        Object value = getValue(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value != null) {
            try {
                return Integer.parseInt(value.toString().trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Stores an Integer as an int, anything else as its text; null removes the key.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putInt(String key, Integer value) {
        put(key, value);
    }

    /**
     * Removes everything stored: used at logout.
     */
    public void clear() {
        prefs.edit().clear().apply();
    }

    /**
     * Forgets the stored location after a failed fix, so the pages see no location and ask for
     * one again. The member stays logged in.
     */
    public void reset() {
        prefs.edit()
                .remove("Latitude")
                .remove("Longitude")
                .remove("Address")
                .remove("City")
                .apply();
    }
}
