package com.selvavik.hotel.order;

import android.content.DialogInterface;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.OrderVerifyInfo.Alert;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.widget.DialogButtonListener;

final class CallPhoneDialogListener extends DialogButtonListener {
    final OrderConfirmActivity activity;
    final Alert alert;

    CallPhoneDialogListener(OrderConfirmActivity paramOrderConfirmActivity, Alert paramAlert) {
        activity = paramOrderConfirmActivity;
        alert = paramAlert;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        ViewUtility.dialNumber(this.activity, this.alert.phone);
        paramDialogInterface.dismiss();
    }
}
