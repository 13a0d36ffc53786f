/*
 * Opens the password screen for the current user, passing the card number, but only when the user
 * has a phone. The result returns to the activity under request code 273.
 */
package com.selvavik.hotel.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class UserInfoPasswordClickListener implements View.OnClickListener {
	final UserInfoActivity activity;

	UserInfoPasswordClickListener(UserInfoActivity userInfoActivity) {
		this.activity = userInfoActivity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public final void onClick(View view) {
		// Reads the static currentUser set by UserInfoLoadCallback, so a user must have been
		// stored there first.
		if (!TextUtils.isEmpty(UserInfoActivity.currentUser.getPhone())) {
			Intent intent = new Intent(activity,
					UserPasswordActivity.class);
			intent.putExtra("cardno", UserInfoActivity.currentUser
					.getCardno());
			activity.startActivityForResult(intent, 273);
		}
	}
}
