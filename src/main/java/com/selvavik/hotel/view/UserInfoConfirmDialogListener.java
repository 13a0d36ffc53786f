package com.selvavik.hotel.view;

import android.content.DialogInterface;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.widget.DialogButtonListener;

final class UserInfoConfirmDialogListener extends DialogButtonListener {
	final UserInfoActivity activity;

	UserInfoConfirmDialogListener(UserInfoActivity paramUserInfoActivity) {
		this.activity = paramUserInfoActivity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// The dialog is dismissed before logout runs on the activity.
		paramDialogInterface.dismiss();
		activity.logout();
	}
}
