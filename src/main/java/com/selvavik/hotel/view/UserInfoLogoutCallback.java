/*
 * Completes logout. Only status 1 with the message exactly "success" counts. On success it toasts,
 * clears stored login info, starts a guest login and clears the session and brand-card stores. It
 * then broadcasts an exit intent and returns to the main screen. Any other result toasts the
 * server message, and a null result toasts a generic retry message.
 */
package com.selvavik.hotel.view;

import android.widget.Toast;
import android.content.Intent;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.data.BrandCardStore;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.GuestLoginTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.webhacker.SessionStore;
import com.selvavik.hotel.webhacker.fetcher.LoginSessionFetcher;
import com.selvavik.hotel.widget.ToastUtil;

final class UserInfoLogoutCallback implements TaskCallback {
	final UserInfoActivity activity;

	UserInfoLogoutCallback(UserInfoActivity userInfoActivity) {
		this.activity = userInfoActivity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public final void onTaskFinished(Object result, AsyncDialogTask task,
			Exception exception) {
		BaseModel model = (BaseModel) result;
		if (model != null) {
			if ((model.getStat() == 1) && ("success".equals(model.getMsg()))) {
				ToastUtil.showToastWithDuration(InnmallApp.getInstance(), "退出成功", Toast.LENGTH_SHORT).show();
				PrefsUtil.clearLoginInfo(InnmallApp.getInstance());
				TaskManager.getInstance();
				TaskManager.execute(new GuestLoginTask(activity));
				LoginSessionFetcher.clear(activity);
				SessionStore.clear(activity);
				BrandCardStore.reset();
				BrandCardStore.clear();
				// Receivers registered for this action get it before the main screen is started.
				activity.sendBroadcast(new Intent("com.selvavik.hotel.view.HotelApp.exit"));
				MainActivity.startMainActivity(activity);
			} else {
				ToastUtil.showToastWithDuration(InnmallApp.getInstance(), model.getMsg(), Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			ToastUtil.showToastWithDuration(InnmallApp.getInstance(), "服务器出了点小错,请重试~", Toast.LENGTH_SHORT).show();
		}
	}
}
