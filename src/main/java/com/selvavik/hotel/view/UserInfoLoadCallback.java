/*
 * Stores whatever user the load returned, null included, in the static currentUser and then passes
 * it to showUser.
 */
package com.selvavik.hotel.view;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.User;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;

final class UserInfoLoadCallback implements TaskCallback {
	final UserInfoActivity activity;

	UserInfoLoadCallback(UserInfoActivity userInfoActivity) {
		this.activity = userInfoActivity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public final void onTaskFinished(Object result, AsyncDialogTask task,
			Exception exception) {
		User user = (User) result;
		// UserInfoPasswordClickListener reads this static field, so it always holds the latest
		// load result.
		UserInfoActivity.currentUser = user;
		activity.showUser(user);
	}
}
