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
        return today("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Today's date (the current time) in the given SimpleDateFormat pattern, e.g. "yyyy-MM-dd".
     */
    public static String today(String pattern) {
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

    /**
     * The day after a "yyyy-MM-dd" date, as "yyyy-MM-dd"; tomorrow when the date cannot be read.
     */
    public static String nextDay(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (Exception e) {
            calendar.setTime(new Date());
        }
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return format.format(calendar.getTime());
    }

    /** Milliseconds in one day. */
    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** Week-day names indexed by Calendar.DAY_OF_WEEK (1 = Sunday .. 7 = Saturday); index 0 unused. */
    public static final String[] WEEK_DAYS = { "", "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

    /** How many days ahead of today a stay may end (the last date the search offers). */
    public static final int BOOKING_DAYS = 90;

    /**
     * The date written in pattern, or null when it cannot be read.
     */
    public static Date parse(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    /** A server time ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"), or null when it cannot be read. */
    public static Date parseDate(String date) {
        Date parsed = parse(date, "yyyy-MM-dd HH:mm:ss");
        return parsed != null ? parsed : parse(date, "yyyy-MM-dd");
    }

    public static String formatDate(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** A server time shown as its day (yyyy-MM-dd); text that is no date is shown as it is. */
    public static String formatDate(String date) {
        Date parsed = parseDate(date);
        return parsed == null ? (date == null ? "" : date) : formatDate(parsed, "yyyy-MM-dd");
    }

    /**
     * Whole days from the first date to the second (negative when the second is earlier).
     */
    public static int daysBetween(Date from, Date to) {
        return (int) Math.round((startOfDay(to) - startOfDay(from)) / (double) DAY_MILLIS);
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * True when the date is today or earlier: no stay can start before it.
     */
    public static boolean isEarliestDate(Date date) {
        return daysBetween(new Date(), date) <= 0;
    }

    /**
     * True when the date is BOOKING_DAYS after today or later: no stay can end after it.
     */
    public static boolean isLatestDate(Date date) {
        return daysBetween(new Date(), date) >= BOOKING_DAYS;
    }

    /**
     * The time left from now to deadline as "HH:mm:ss" (or "mm:ss" under an hour); "" when the
     * deadline is missing or has passed.
     */
    public static String formatRemaining(Date now, Date deadline) {
        if (now == null || deadline == null || !deadline.after(now)) {
            return "";
        }
        long seconds = (deadline.getTime() - now.getTime()) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        long secs = seconds % 60;
        return hours > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }
}
