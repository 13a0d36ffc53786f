package com.selvavik.hotel.order;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * A click calls the activity's goBack. No reload request is made here.
 */
final class ReloadClickListener implements View.OnClickListener
{
    ReloadClickListener(OrderDetailActivity activity)
    {
        super();
        this.activity = activity;
        // Referencing the hotfix hack class keeps this class from being pre-verified
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onClick(View v)
    {
        activity.goBack();
    }

    final OrderDetailActivity activity;
}
