package com.selvavik.hotel.webhacker;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The login session stored for one chain-site rule (user name, password, card number, rank,
 * points, cookies, ...), kept in the SharedPreferences file "session_" + its key. The key is
 * RuleCodec.encode of a brand type, hotel group or rule id.
 */
public final class SessionStore {
    static final String PREFIX = "session_";
    private final SharedPreferences prefs;

    private SessionStore(Context context, String key) {
        this.prefs = context.getSharedPreferences(PREFIX + key, Context.MODE_PRIVATE);
    }

    /**
     * The session stored under a key as RuleCodec.encode gives it.
     */
    public static SessionStore getSession(Context context, String key) {
        return new SessionStore(context.getApplicationContext() != null ? context.getApplicationContext() : context, key);
    }

    /**
     * Whether the session is logged in and was made with this login type (any, when none was stored).
     */
    public boolean isValid(String loginType) {
        String stored = get("logintype");
        return prefs.getBoolean("valid", false) && (stored == null || loginType == null || stored.equals(loginType));
    }

    /** Marks the session logged in, or logged out (the stored values stay). */
    public void setValid(boolean valid) {
        prefs.edit().putBoolean("valid", valid).commit();
    }

    /**
     * A stored value, or null.
     */
    public String get(String name) {
        return prefs.getString(name, null);
    }

    public void put(String name, String value) {
        prefs.edit().putString(name, value).commit();
    }

    /** Every stored text value. */
    public Map<String, String> getAll() {
        Map<String, String> values = new HashMap<String, String>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                values.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return values;
    }

    /**
     * Forgets every stored session.
     */
    public static void clear(Context context) {
        com.selvavik.hotel.webhacker.fetcher.LoginSessionFetcher.clear(context);
    }
}
