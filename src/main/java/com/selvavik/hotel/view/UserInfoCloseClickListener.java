/*
 * Click listener that closes the user-info screen by calling closeActivity on the activity it
 * holds.
 */
package com.selvavik.hotel.view;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class UserInfoCloseClickListener implements View.OnClickListener {
	final UserInfoActivity activity;

	UserInfoCloseClickListener(UserInfoActivity userInfoActivity) {
		this.activity = userInfoActivity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public final void onClick(View view) {
		activity.closeActivity();
	}
}
