/*
 * Ends search mode when the overlay is touched. It hides the results and the overlay, clears the
 * search box and removes its focus, and closes the soft keyboard.
 */
package com.selvavik.hotel.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 遮挡层点击监听，隐藏键盘
 */
final class CityListOverlayTouchListener implements View.OnTouchListener {
    /**
     * 所属触摸监听.
     */
    final CityListTouchListener owner;

    /**
     * Ctor.
     *
     * @param touchListener CityListTouchListener
     */
    CityListOverlayTouchListener(CityListTouchListener touchListener) {
        this.owner = touchListener;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this.owner.activity.searchResultList.setVisibility(View.GONE);
        this.owner.activity.searchInput.setText("");
        this.owner.activity.searchInput.clearFocus();
        this.owner.activity.overlayView.setVisibility(View.GONE);

        this.owner.activity.inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);

        // Returning false leaves the touch unconsumed, so normal dispatch continues.
        return false;
    }
}
