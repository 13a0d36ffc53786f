package com.selvavik.hotel.webhacker;

import com.selvavik.hotel.utility.ByteUtils;
import com.selvavik.hotel.utility.CipherUtils;
import com.selvavik.hotel.utility.EncryptUtil;

import java.nio.charset.Charset;

/**
 * Keys of the per-brand rules and stored sessions. A brand, group or channel id maps to the rule
 * id (its number) and to the session key "rule_" + id, so that encode(id) and decode(id) name the
 * same SessionStore.
 */
public final class RuleCodec {
    static final String KEY_PREFIX = "rule_";

    /**
     * The session key of an id: "rule_" + id.
     */
    public static String encode(String id) {
        return KEY_PREFIX + id;
    }

    /**
     * The rule id of an id: the number it holds, or 0 when it is not a number.
     */
    public static int decode(String id) {
        try {
            return Integer.parseInt(id.trim());
        } catch (RuntimeException e) {
            return 0;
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
                    EncryptUtil.a())), "US-ASCII");
        } catch (Exception e) {
            return "";
        }
    }
}
