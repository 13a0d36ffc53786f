/*
 * Handles the negative button of the login prompt. It calls CommentActivity's static
 * cancelLoginToComment for the stored activity and then dismisses the dialog it was built with.
 */
package com.selvavik.hotel.view.comment;

import android.app.Dialog;
import android.view.View;

final class CancelDialogListener
    implements android.view.View.OnClickListener
{

    final Dialog dialog;
    final CommentActivity activity;

    CancelDialogListener(CommentActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
	public final void onClick(View v)
    {
        CommentActivity.cancelLoginToComment(activity);
        dialog.dismiss();
    }
}
