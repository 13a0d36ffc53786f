/*
 * Back button handler for the city list: a click calls the activity's close method, and no result
 * is set here.
 */
package com.selvavik.hotel.view;

import android.view.View;

/**
 * 返回监听
 */
final class CityListBackListener implements View.OnClickListener {
    /**
     * CityListActivity.
     */
    final CityListActivity activity;

    /**
     * Ctor.
     *
     * @param act CityListActivity
     */
    CityListBackListener(CityListActivity act) {
        this.activity = act;
    }

    // 返回
    @Override
    public final void onClick(View view) {
        activity.close();
    }
}
