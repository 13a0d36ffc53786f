package com.selvavik.hotel.webhacker;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selvavik.hotel.utility.ByteUtils;
import com.selvavik.hotel.utility.CipherUtils;
import com.selvavik.hotel.utility.EncryptUtil;
import com.selvavik.hotel.view.InnmallApp;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Keys of the chain-site rules and of their stored sessions. A rule has a number (its id) and is
 * named by the brand types, hotel groups and channel types it serves (its "keys"); RuleRepository
 * stores that name table here when it loads the rules. decode(name) is the rule id, and
 * encode(name) the session key "rule_" + id, so that encode(name) and encode(String.valueOf(id))
 * name the same SessionStore. Numbers and session keys decode to themselves.
 */
public final class RuleCodec {
    static final String KEY_PREFIX = "rule_";
    private static final String PREFS = "webhacker_rule_keys";

    private RuleCodec() {
    }

    private static SharedPreferences prefs() {
        return InnmallApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Replaces the name table: each name of the map stands for its rule id.
     */
    static void storeNames(Map<String, Integer> names) {
        SharedPreferences.Editor editor = prefs().edit().clear();
        for (Map.Entry<String, Integer> entry : names.entrySet()) {
            editor.putInt(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }

    /**
     * The session key of a name, rule id or key: "rule_" + its rule id, or "rule_" + the name
     * itself while no rule is known for it.
     */
    public static String encode(String id) {
        if (id == null) {
            id = "";
        }
        int ruleId = decode(id);
        return KEY_PREFIX + (ruleId > 0 ? String.valueOf(ruleId) : id.startsWith(KEY_PREFIX) ? id.substring(KEY_PREFIX.length()) : id);
    }

    /**
     * The rule id of a name, rule id or session key; 0 when no rule is known for it.
     */
    public static int decode(String id) {
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        String text = id.trim();
        if (text.startsWith(KEY_PREFIX)) {
            text = text.substring(KEY_PREFIX.length());
        }
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return prefs().getInt(text, 0);
        }
    }

    /**
     * The number stored as text (for example a time in milliseconds), or 0.
     */
    public static long decodeLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    /**
     * The key encrypted with the request cipher (EncryptUtil's key), as Base64 text; "" on failure.
     */
    public static String encrypt(String key) {
        try {
            return new String(ByteUtils.encode(CipherUtils.encrypt(key.getBytes(Charset.forName("UTF-8")),
                    EncryptUtil.getCipherKey())), "US-ASCII");
        } catch (Exception e) {
            return "";
        }
    }
}
