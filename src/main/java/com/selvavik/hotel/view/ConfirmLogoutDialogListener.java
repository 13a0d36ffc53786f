/*
 * Confirm button listener for the logout dialog on the member card detail screen. It calls the
 * activity's logout and then dismisses the dialog.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.DialogButtonListener;

final class ConfirmLogoutDialogListener extends DialogButtonListener {

    final MemberCardDetailActivity activity;

    ConfirmLogoutDialogListener(MemberCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.logout();
        dialog.dismiss();
    }
}
