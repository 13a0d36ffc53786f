/*
 * Caches one GridView for a city list cell along with the owning activity. The package constructor
 * ignores its byte and calls the private one.
 */
package com.selvavik.hotel.view;

import android.widget.GridView;

/**
 * GridView缓存
 */
final class CityGridHolder {
    /**
     * GridView.
     */
    GridView gridView;
    /**
     * CityListActivity.
     */
    final CityListActivity activity;

    /**
     * GridView缓存.
     *
     * @param activity CityListActivity
     */
    private CityGridHolder(CityListActivity activity) {
        this.activity = activity;
    }

    CityGridHolder(CityListActivity activity, byte marker) {
        this(activity);
    }

}
