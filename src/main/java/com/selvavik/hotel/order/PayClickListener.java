package com.selvavik.hotel.order;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Starts payment through the activity. This is the same call the "pay" order row makes.
 */
final class PayClickListener implements android.view.View.OnClickListener
{

    PayClickListener(OrderDetailActivity activity)
    {
        super();
        this.activity = activity;
        // Referencing the hotfix hack class keeps this class from being pre-verified
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onClick(View view)
    {
        activity.startPayment();
    }

    final OrderDetailActivity activity;
}
