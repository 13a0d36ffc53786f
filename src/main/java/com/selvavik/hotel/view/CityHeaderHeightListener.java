package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.widget.FloatingGroupExpandableListView;

/**
 * 浮动Header回调
 */
final class CityHeaderHeightListener implements FloatingGroupExpandableListView.h {
    /**
     * CityListActivity.
     */
    final CityListActivity activity;

    /**
     * 浮动Header回调.
     *
     * @param activity CityListActivity
     */
    CityHeaderHeightListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        view.getHeight();
    }
}
