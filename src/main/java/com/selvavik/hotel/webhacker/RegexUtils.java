package com.selvavik.hotel.webhacker;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regular-expression helpers for URLs and inputs.
 */
public final class RegexUtils {

    private RegexUtils() {
    }

    /**
     * The first part of text that regex finds, or "" when none (or when either is null).
     */
    public static String match(String text, String regex) {
        if (text == null || regex == null) {
            return "";
        }
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * Group number group of regex matched against the whole text, or "" when it does not match.
     */
    public static String extractGroup(String text, String regex, int group) {
        if (text == null || regex == null) {
            return "";
        }
        Matcher matcher = Pattern.compile(regex).matcher(text);
        if (matcher.matches() && matcher.groupCount() >= group) {
            String value = matcher.group(group);
            return value == null ? "" : value;
        }
        return "";
    }

    /**
     * Whether the app has a connected network.
     */
    public static boolean isNetworkAvailable() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) com.selvavik.hotel.view.InnmallApp
                .getInstance().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
