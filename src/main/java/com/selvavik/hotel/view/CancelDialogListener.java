/*
 * Dialog button listener for the member card detail screen whose click just dismisses the dialog
 * and takes no other action.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.DialogButtonListener;

final class CancelDialogListener extends DialogButtonListener {
    final MemberCardDetailActivity activity;

    CancelDialogListener(MemberCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
