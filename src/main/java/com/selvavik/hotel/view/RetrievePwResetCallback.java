/*
 * Handles the password-reset request result. It hides the loading indicator. On stat 1 it shows a
 * toast, returns the phone and new password to the caller in an OK result, and closes the screen.
 * Any other stat shows the server message, and a null model shows a generic retry toast.
 */
package com.selvavik.hotel.view;

import android.widget.Toast;
import android.app.Activity;
import android.content.Intent;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class RetrievePwResetCallback implements TaskCallback {
	final UserRetrievePwActivity activity;
	final String phone;
	final String password;

	RetrievePwResetCallback(UserRetrievePwActivity activity, String phone, String password) {
		this.activity = activity;
		this.phone = phone;
		this.password = password;
	}

	@Override
	public final void onTaskFinished(Object result, AsyncDialogTask task, Exception error) {
		// RetrievePwResetTask yields null when its request throws, so the null branch also covers
		// request failures.
		BaseModel model = (BaseModel) result;
		this.activity.netContainer.hideLoading();
		if (model != null) {
			if (model.getStat() == 1) {
				ToastUtil.showToastWithDuration(InnmallApp.getInstance(), "密码修改完成~", Toast.LENGTH_SHORT).show();
				// The phone and password come from the values captured when this callback was
				// built, not from the fields at this moment.
				Intent intent = new Intent(this.activity, UserInfoActivity.class);
				intent.putExtra("phone", this.phone);
				intent.putExtra("password", this.password);
				this.activity.setResult(Activity.RESULT_OK, intent);
				this.activity.finish();
			} else {
				ToastUtil.showToastWithDuration(InnmallApp.getInstance(), model.getMsg(), Toast.LENGTH_SHORT).show();
			}
		} else {
			ToastUtil.showToastWithDuration(InnmallApp.getInstance(), "服务器出了点小错,请重试~", Toast.LENGTH_SHORT).show();
		}

	}
}
