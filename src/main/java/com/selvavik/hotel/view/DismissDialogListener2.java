package com.selvavik.hotel.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.DialogButtonListener;

/**
 * Dialog button that only closes the dialog.
 */
final class DismissDialogListener2 extends DialogButtonListener {
    final MemberCardDetailActivity activity;

    DismissDialogListener2(MemberCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
