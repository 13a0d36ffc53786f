/*
 * Retry handler for the detail screen's error view; it queries the order again using the
 * activity's orderId field.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class ReQueryClickListener implements View.OnClickListener
{
    ReQueryClickListener(OrderDetailActivity activity)
    {
        super();
        this.activity = activity;
        // Referencing the hotfix hack class keeps this class from being pre-verified
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onClick(View v)
    {
        // A null or empty orderId makes the click do nothing.
        if (!TextUtils.isEmpty(activity.orderId))
        {
            activity.queryOrder(activity.orderId);
        }
    }

    final OrderDetailActivity activity;
}
