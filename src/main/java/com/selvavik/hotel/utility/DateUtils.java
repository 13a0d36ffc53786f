package com.selvavik.hotel.utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    /**
     * The current time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String currentTime() {
        return formatNow("yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrentTime() {
        return currentTime();
    }

    /**
     * The current time in the given SimpleDateFormat pattern, e.g. "yyyy-MM-dd".
     */
    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * The hour of the day, 0 to 23.
     */
    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Whole days from the first date to the second, both written in pattern; 0 when either
     * cannot be read.
     */
    public static int daysBetween(String from, String to, String pattern) {
        try {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(pattern, java.util.Locale.CHINA);
            long diff = format.parse(to).getTime() - format.parse(from).getTime();
            return (int) Math.round(diff / (24d * 60 * 60 * 1000));
        } catch (Exception e) {
            return 0;
        }
    }
}
