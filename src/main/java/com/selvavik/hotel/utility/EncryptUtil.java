package com.selvavik.hotel.utility;

public final class EncryptUtil {

    /**
     * The key of the request and response cipher (a placeholder).
     */
    public static String getCipherKey() {
        return "YOUR_CIPHER_KEY";
    }
}
