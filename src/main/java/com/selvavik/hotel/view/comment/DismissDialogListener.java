/*
 * Click handler that only dismisses the dialog it was built with; it makes no call back into the
 * comment activity.
 */
package com.selvavik.hotel.view.comment;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener
    implements android.view.View.OnClickListener
{

    final Dialog dialog;
    final CommentActivity activity;

    DismissDialogListener(CommentActivity commentactivity, Dialog dialog)
    {
        activity = commentactivity;
        this.dialog = dialog;
    }

    @Override
	public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
