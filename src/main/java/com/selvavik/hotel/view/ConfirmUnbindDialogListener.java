/*
 * Confirm button listener for the unbind dialog on the member card detail screen. It calls the
 * activity's unbind and then dismisses the dialog.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.DialogButtonListener;

final class ConfirmUnbindDialogListener extends DialogButtonListener {

    final MemberCardDetailActivity activity;

    ConfirmUnbindDialogListener(MemberCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.unbind();
        dialog.dismiss();
    }
}
