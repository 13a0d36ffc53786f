/*
 * A ListView whose performItemClick drops item clicks that come 1000 ms or less after the previous
 * click attempt.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class InnListView extends ListView {

    long lastItemClickTime;

    public InnListView(Context context) {
        super(context);
    }

    public InnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 忽略1秒内的重复点击
     */
    @Override
    public boolean performItemClick(View view, int position, long id) {
        long current = System.currentTimeMillis();
        long d = current - lastItemClickTime;
        if (d > 1000) {
            lastItemClickTime = current;
            return super.performItemClick(view, position, id);
        } else {
            // Dropped clicks also reset the timer, so after one accepted tap, steady taps every
            // 800 ms are all dropped until a gap of more than 1000 ms.
            lastItemClickTime = current;
            return false;
        }
    }

}
