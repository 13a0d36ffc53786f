package com.renrovel.common;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Makes texts safe to put into a tracking record: both are URL-encoded (UTF-8), so the "*" that
 * joins the fields cannot come from a value.
 */
public class StringCodec {

    public static String encodeValue(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8").replace("*", "%2A");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * The key of a tapped view: the screen's class name plus the view path, URL-encoded like a
     * value.
     */
    public static String encodeKey(String key) {
        return encodeValue(key);
    }
}
