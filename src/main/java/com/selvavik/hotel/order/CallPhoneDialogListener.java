/*
 * Dialog button handler that dials the phone number carried by an order alert from the confirm
 * activity, then closes the dialog.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.OrderVerifyInfo.Alert;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.widget.DialogButtonListener;

final class CallPhoneDialogListener extends DialogButtonListener {
    final OrderConfirmActivity activity;
    final Alert alert;

    CallPhoneDialogListener(OrderConfirmActivity confirmActivity, Alert phoneAlert) {
        activity = confirmActivity;
        alert = phoneAlert;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The number is read from the alert when the button is clicked, not when the listener is
        // built.
        ViewUtility.dialNumber(this.activity, this.alert.phone);
        dialog.dismiss();
    }
}
