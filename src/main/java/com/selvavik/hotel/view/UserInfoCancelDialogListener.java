package com.selvavik.hotel.view;

import android.content.DialogInterface;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.widget.DialogButtonListener;

final class UserInfoCancelDialogListener extends DialogButtonListener {
	final UserInfoActivity activity;

	UserInfoCancelDialogListener(UserInfoActivity paramUserInfoActivity) {
		this.activity = paramUserInfoActivity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}
