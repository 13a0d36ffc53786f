/*
 * A dialog button listener that dismisses the dialog it was clicked in, whichever button was
 * pressed.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.widget.DialogButtonListener;

final class OrderConfirmDismissListener extends DialogButtonListener {
    final OrderConfirmActivity activity;
    OrderConfirmDismissListener(OrderConfirmActivity orderConfirmActivity) { activity = orderConfirmActivity; Class<Hack> hackClass = Hack.class; }
    @Override
    public final void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
}
