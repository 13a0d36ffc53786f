/*
 * Consumes every group click on the city expandable list. Returning true tells ExpandableListView
 * the click is handled, so tapping a group header neither collapses nor expands it and the groups
 * keep their state.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 折叠项阻拦点击监听
 */
final class CityGroupClickBlocker implements
        ExpandableListView.OnGroupClickListener {
    /**
     * CityListActivity.
     */
    final CityListActivity activity;

    /**
     * 项点击监听.
     *
     * @param activity CityListActivity
     */
    CityGroupClickBlocker(CityListActivity activity) {
        this.activity = activity;
    }

    // 折叠项监听
    @Override
    public final boolean onGroupClick(ExpandableListView parent,
                          View view, int groupPosition,
                          long id) {
        return true;
    }
}
