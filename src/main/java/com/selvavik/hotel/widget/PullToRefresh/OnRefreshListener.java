package com.selvavik.hotel.widget.PullToRefresh;

import android.view.View;

/**
 * Told when the user has pulled a PullToRefreshBase far enough and let go.
 */
public interface OnRefreshListener<T extends View> {
    void onRefresh(PullToRefreshBase<T> refreshView);
}
