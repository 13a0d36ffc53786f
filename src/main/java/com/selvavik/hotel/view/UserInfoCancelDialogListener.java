/*
 * Dialog button handler that only dismisses the dialog and leaves the activity untouched, unlike
 * the confirm listener, which also logs out.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.widget.DialogButtonListener;

final class UserInfoCancelDialogListener extends DialogButtonListener {
	final UserInfoActivity activity;

	UserInfoCancelDialogListener(UserInfoActivity userInfoActivity) {
		this.activity = userInfoActivity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
