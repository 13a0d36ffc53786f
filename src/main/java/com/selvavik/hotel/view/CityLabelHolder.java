/*
 * Caches one TextView for a city list label cell along with the owning activity. The package
 * constructor ignores its byte and calls the private one.
 */
package com.selvavik.hotel.view;

import android.widget.TextView;

/**
 * TextView缓存
 */
final class CityLabelHolder {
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
    private CityLabelHolder(CityListActivity activity) {
        this.activity = activity;
    }

    CityLabelHolder(CityListActivity activity, byte marker) {
        this(activity);
    }
}
