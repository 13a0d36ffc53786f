/*
 * Dialog button handler that closes its dialog and does nothing else: no call is placed, and the
 * order, the activity and the screen stay as they were.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.widget.DialogButtonListener;

final class DismissClickListener extends DialogButtonListener
{
    DismissClickListener(OrderDetailActivity activity)
    {
        super();
        this.activity = activity;
        // Referencing the hotfix hack class keeps this class from being pre-verified
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    final OrderDetailActivity activity;
}
