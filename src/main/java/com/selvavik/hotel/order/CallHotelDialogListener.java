/*
 * Dialog button handler that dials the phone number stored on the detail activity's current order
 * and then closes the dialog it belongs to.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.widget.DialogButtonListener;

final class CallHotelDialogListener
        extends DialogButtonListener
{
    CallHotelDialogListener(OrderDetailActivity activity)
    {
        super();
        this.activity = activity;
        // Referencing the hotfix hack class keeps this class from being pre-verified
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The number is read from the order at click time, so an order replaced by a refresh is
        // the one whose number gets dialled.
        ViewUtility.dialNumber(activity, activity.order.getTel400());
        dialoginterface.dismiss();
    }

    final OrderDetailActivity activity;
}
