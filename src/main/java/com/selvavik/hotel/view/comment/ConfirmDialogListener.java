/*
 * Handles the positive button of the login prompt. It calls CommentActivity's static
 * loginToComment for the stored activity and only then dismisses the dialog it was built with.
 */
package com.selvavik.hotel.view.comment;

import android.app.Dialog;
import android.view.View;

final class ConfirmDialogListener
    implements android.view.View.OnClickListener
{

    final Dialog dialog;
    final CommentActivity activity;

    ConfirmDialogListener(CommentActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
	public final void onClick(View v)
    {
        CommentActivity.loginToComment(activity);
        dialog.dismiss();
    }
}
