package com.selvavik.hotel.utility;

import android.util.Base64;

public final class ByteUtils {

    /**
     * Standard Base64 with padding and without line breaks, as ASCII bytes.
     */
    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    /**
     * Base64 text of data, with android.util.Base64's flags.
     */
    public static String encode(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }

    /**
     * Decodes standard Base64 text; line breaks and other white space are skipped.
     */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
