/*
 * Dialog button handler that starts logout on the user-info activity it holds. The which argument
 * is ignored, so any button it is attached to triggers the same action.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.widget.DialogButtonListener;

final class UserInfoConfirmDialogListener extends DialogButtonListener {
	final UserInfoActivity activity;

	UserInfoConfirmDialogListener(UserInfoActivity userInfoActivity) {
		this.activity = userInfoActivity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed before logout runs on the activity.
		dialog.dismiss();
		activity.logout();
	}
}
