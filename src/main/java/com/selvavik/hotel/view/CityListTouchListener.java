/*
 * Touch handler for the city list area. It removes focus and clickability from the list and the
 * content, and shows the dismissing overlay while the input method is active.
 */
package com.selvavik.hotel.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表点击监听
 */
final class CityListTouchListener implements View.OnTouchListener {
    /**
     * CityListActivity.
     */
    final CityListActivity activity;

    /**
     * 点击监听.
     *
     * @param activity CityListActivity
     */
    CityListTouchListener(CityListActivity activity) {
        this.activity = activity;
    }

    // 键盘弹出时显示遮挡层
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this.activity.cityListView.setClickable(false);
        this.activity.contentLayout.clearFocus();
        activity.contentLayout.setClickable(false);
        if (this.activity.inputMethodManager.isActive()) {
            this.activity.overlayView.setVisibility(View.VISIBLE);
            // A new overlay listener is attached on each such touch; touching the overlay then
            // ends search mode.
            this.activity.overlayView.setOnTouchListener(new CityListOverlayTouchListener(this));
        }
        return false;
    }
}
