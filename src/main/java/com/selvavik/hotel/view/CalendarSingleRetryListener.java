/*
 * Retry button handler for a failed banner request: it reaches the activity through the failed
 * task and calls loadAdwords to request the banners again.
 */
package com.selvavik.hotel.view;

import android.view.View;

/**
 * 加载错误重试
 */
final class CalendarSingleRetryListener implements View.OnClickListener {
    /**
     * 当前Task
     */
    final CalendarSingleAdwordsTask owner;

    /**
     * Ctor.
     *
     * @param task CalendarSingleAdwordsTask
     */
    CalendarSingleRetryListener(CalendarSingleAdwordsTask task) {
        this.owner = task;
    }

    // 重试操作
    @Override
    public final void onClick(View btn) {
        this.owner.activity.loadAdwords();
    }
}
