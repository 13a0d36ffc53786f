package com.selvavik.hotel.order;

import android.content.DialogInterface;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.widget.DialogButtonListener;

final class DismissDialogListener2 extends DialogButtonListener {
    final OrderConfirmActivity activity;
    DismissDialogListener2(OrderConfirmActivity paramOrderConfirmActivity) { activity = paramOrderConfirmActivity; Class<Hack> hackClass = Hack.class; }
    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) { paramDialogInterface.dismiss(); }
}
