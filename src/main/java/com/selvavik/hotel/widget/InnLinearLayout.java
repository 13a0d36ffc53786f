/*
 * A LinearLayout whose performClick drops any click that comes 1500 ms or less after the last
 * click it accepted.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class InnLinearLayout extends LinearLayout {

    long lastClickTime;

    public InnLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 防止双击、多次点击
     */
    @Override
    public boolean performClick() {
        long current = System.currentTimeMillis();
        // lastClickTime moves only on accepted clicks; for example, clicks at 0, 1000 and 1600 ms
        // after an accepted one lead to the second being dropped and the third passing.
        if (current - lastClickTime > 1500) {
            boolean handled = super.performClick();
            lastClickTime = current;
            return handled;
        } else {
            return false;
        }
    }
}
