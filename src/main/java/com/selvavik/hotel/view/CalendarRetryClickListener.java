/*
 * Retry action for CalendarBizLoadTask's error view. A click calls loadBizData on the task's
 * CalendarActivity.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class CalendarRetryClickListener implements View.OnClickListener {

    final CalendarBizLoadTask task;

    CalendarRetryClickListener(CalendarBizLoadTask calendarBizLoadTask) {
        this.task = calendarBizLoadTask;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.task.activity.loadBizData();
    }
}
