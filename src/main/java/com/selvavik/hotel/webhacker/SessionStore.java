package com.selvavik.hotel.webhacker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A login session stored for one brand rule (user name, card number, rank, ...), kept in the
 * SharedPreferences file "session_" + its key.
 */
public final class SessionStore {
    private final SharedPreferences prefs;

    private SessionStore(Context context, String key) {
        this.prefs = context.getSharedPreferences("session_" + key, Context.MODE_PRIVATE);
    }

    /**
     * The session of a rule id, keyed as RuleCodec.encode gives it.
     */
    public static SessionStore open(Context context, int ruleId) {
        return new SessionStore(context, RuleCodec.encode(String.valueOf(ruleId)));
    }

    /**
     * A stored value, or null.
     */
    public String get(String name) {
        return prefs.getString(name, null);
    }
}
