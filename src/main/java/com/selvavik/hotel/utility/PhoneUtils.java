package com.selvavik.hotel.utility;

import android.text.TextUtils;

/**
 * Phone number checks.
 */
public final class PhoneUtils {
    private PhoneUtils() {
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("^1\\d{10}$");
    }
}
