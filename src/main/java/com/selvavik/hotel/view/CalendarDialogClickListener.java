package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.widget.ToastUtil;

/**
 * 确定按钮点击监听
 */
final class CalendarDialogClickListener implements View.OnClickListener {
    final CalendarDialogActivity activity;

    /**
     * Ctor.
     *
     * @param act CalendarDialogActivity
     */
    CalendarDialogClickListener(CalendarDialogActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View v) {
        // Nothing happens until a check-in date is chosen; with check-in but no check-out, a toast
        // asks for the check-out date instead.
        if (!TextUtils.isEmpty(this.activity.checkInDate)) {
            // 如果没选取离店日期
            if (TextUtils.isEmpty(this.activity.checkOutDate)) {
                ToastUtil.showToastWithDuration(activity, "请选择离店日期", 600).show();
            } else {
                // Both dates are set here and are passed to returnDates with check-in first.
                activity.returnDates(activity.checkInDate,
                        activity.checkOutDate);
            }
        }
    }
}
