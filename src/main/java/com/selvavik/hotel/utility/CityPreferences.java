package com.selvavik.hotel.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the city picker: the recently picked city names (comma separated, newest first)
 * and the day the city list was last downloaded.
 */
public final class CityPreferences {
    private static final String PREFS = "cityPrefs";
    private static final String KEY_RECENT = "recentCityNames";
    private static final String KEY_UPDATED = "cityListUpdated";

    private CityPreferences() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getRecentCityNames(Context context) {
        return prefs(context).getString(KEY_RECENT, "");
    }

    public static void saveRecentCityNames(Context context, String names) {
        prefs(context).edit().putString(KEY_RECENT, names).commit();
    }

    /** Records today as the day the city list was refreshed. */
    public static void saveCityListUpdated(Context context) {
        prefs(context).edit().putString(KEY_UPDATED, DateUtils.today("yyyy-MM-dd")).commit();
    }
}
