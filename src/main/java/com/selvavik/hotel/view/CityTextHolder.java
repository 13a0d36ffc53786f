/*
 * Caches one TextView for a city name cell along with the owning activity. The package constructor
 * ignores its byte and calls the private one.
 */
package com.selvavik.hotel.view;

import android.widget.TextView;

/**
 * TextView缓存
 */
final class CityTextHolder {
    /**
     * TextView.
     */
    TextView textView;

    /**
     * CityListActivity.
     */
    final CityListActivity activity;

    /**
     * TextView缓存.
     *
     * @param activity CityListActivity
     */
    private CityTextHolder(CityListActivity activity) {
        this.activity = activity;
    }

    CityTextHolder(CityListActivity activity, byte marker) {
        this(activity);
    }
}
