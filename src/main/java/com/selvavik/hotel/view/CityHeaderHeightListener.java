/*
 * Receives the group header view that the floating-group list pins at the top and queries its
 * height. The value is neither stored nor passed on, so nothing changes.
 */
package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.widget.FloatingGroupExpandableListView.FloatingGroupExpandableListView;

/**
 * 浮动Header回调
 */
final class CityHeaderHeightListener implements FloatingGroupExpandableListView.OnFloatingGroupListener {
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
    public final void onFloatingGroupView(View view) {
        view.getHeight();
    }
}
