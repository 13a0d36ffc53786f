package com.selvavik.hotel.utility;

import android.content.Context;

/**
 * Remembers when the local city table was last refreshed from the server.
 */
public final class CityUpdateUtils {
    static final String KEY = "cityUpdateTime";

    private CityUpdateUtils() {
    }

    /** Stores the current time (ms) as the city table's refresh time. */
    public static void recordCityUpdate(Context context) {
        PrefsUtil.save(context, KEY, String.valueOf(System.currentTimeMillis()));
    }
}
