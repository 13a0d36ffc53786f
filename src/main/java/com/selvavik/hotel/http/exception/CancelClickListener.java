/*
 * Dialog button handler that only dismisses the dialog, used as the cancel button of the
 * expired-login prompt.
 */
package com.selvavik.hotel.http.exception;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.DialogButtonListener;

final class CancelClickListener extends DialogButtonListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
