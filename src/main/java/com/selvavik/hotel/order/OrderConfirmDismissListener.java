package com.selvavik.hotel.order;

import android.content.DialogInterface;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.widget.DialogButtonListener;

final class OrderConfirmDismissListener extends DialogButtonListener {
    final OrderConfirmActivity activity;
    OrderConfirmDismissListener(OrderConfirmActivity paramOrderConfirmActivity) { activity = paramOrderConfirmActivity; Class<Hack> hackClass = Hack.class; }
    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) { paramDialogInterface.dismiss(); }
}
