package com.selvavik.hotel.order;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * A click leaves the screen through the activity's goBack, the same call ReloadClickListener
 * makes.
 */
final class ErrorBackClickListener
    implements android.view.View.OnClickListener
{

    ErrorBackClickListener(OrderDetailActivity activity)
    {
        super();
        this.activity = activity;
        // Referencing the hotfix hack class keeps this class from being pre-verified
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onClick(View view)
    {
        activity.goBack();
    }

    final OrderDetailActivity activity;
}
