package com.selvavik.hotel.utility;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks on what users type into forms.
 */
public final class InputValidator {
    /** A mainland mobile number: 11 digits starting with 1. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private InputValidator() {
    }

    public static boolean isPhoneNumber(String text) {
        return !TextUtils.isEmpty(text) && PHONE.matcher(text.trim()).matches();
    }
}
