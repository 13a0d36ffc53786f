/*
 * Click listener that closes the password screen by calling closeActivity on the activity it
 * holds.
 */
package com.selvavik.hotel.view;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class UserPasswordClickListener implements View.OnClickListener {
	final UserPasswordActivity activity;

	UserPasswordClickListener(UserPasswordActivity userPasswordActivity) {
		this.activity = userPasswordActivity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public final void onClick(View view) {
		activity.closeActivity();
	}
}
