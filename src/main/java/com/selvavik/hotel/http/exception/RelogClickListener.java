/*
 * Positive button of the expired-login dialog: it opens the phone login screen from the stored
 * context, then dismisses the dialog.
 */
package com.selvavik.hotel.http.exception;

import android.content.Context;
import android.content.DialogInterface;

import com.selvavik.hotel.view.PhoneLoginCommitActivity;
import com.selvavik.hotel.widget.DialogButtonListener;

final class RelogClickListener extends DialogButtonListener {

    /**
     * Held for the listener's lifetime; ExceptionMessages passes an Activity here, which the
     * launch call starts from.
     */
    final Context context;

    RelogClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PhoneLoginCommitActivity.launch(context);
        dialog.dismiss();
    }
}
