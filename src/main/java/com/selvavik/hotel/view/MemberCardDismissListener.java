/*
 * Dialog button handler that dismisses the dialog it is attached to, whichever button was pressed;
 * onClick does not use the stored activity.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.DialogButtonListener;

/**
 * Dialog button that only closes the dialog.
 */
final class MemberCardDismissListener extends DialogButtonListener {
    final MemberCardDetailActivity activity;

    MemberCardDismissListener(MemberCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
