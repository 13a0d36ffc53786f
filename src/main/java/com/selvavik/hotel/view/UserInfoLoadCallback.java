package com.selvavik.hotel.view;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.User;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;

final class UserInfoLoadCallback implements TaskCallback {
	final UserInfoActivity activity;

	UserInfoLoadCallback(UserInfoActivity paramUserInfoActivity) {
		this.activity = paramUserInfoActivity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public final void onTaskFinished(Object paramObject, AsyncDialogTask paramAsyncDialogTask,
			Exception paramException) {
		User localUser = (User) paramObject;
		// Overwrites the shared currentUser even with null. UserInfoPasswordClickListener reads
		// that field on click.
		UserInfoActivity.currentUser = localUser;
		activity.showUser(localUser);
	}
}
