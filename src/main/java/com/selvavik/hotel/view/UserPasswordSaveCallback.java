package com.selvavik.hotel.view;

import android.widget.Toast;
import android.app.Activity;
import android.content.Intent;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class UserPasswordSaveCallback implements TaskCallback {
	final UserPasswordActivity activity;
	final String password;

	UserPasswordSaveCallback(UserPasswordActivity paramUserPasswordActivity,
			String paramString) {
		this.activity = paramUserPasswordActivity;
		this.password = paramString;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public final void onTaskFinished(Object paramObject, AsyncDialogTask paramAsyncDialogTask,
			Exception paramException) {
		BaseModel localBaseModel = (BaseModel) paramObject;
		if (localBaseModel != null) {
			// On stat 1 the new password is returned as RESULT_OK under "password" and the screen
			// finishes. Otherwise the screen stays open and shows the server message, or a generic
			// retry text when the model is null.
			if (localBaseModel.getStat() == 1) {
				ToastUtil.showToastWithDuration(InnmallApp.getInstance(), "密码修改完成~", Toast.LENGTH_SHORT).show();
				Intent localIntent = new Intent(activity, UserInfoActivity.class);
				localIntent.putExtra("password", this.password);
				activity.setResult(Activity.RESULT_OK, localIntent);
				activity.finish();
			} else {
				ToastUtil.showToastWithDuration(InnmallApp.getInstance(), localBaseModel.getMsg(), Toast.LENGTH_SHORT)
						.show();
			}
		} else
			ToastUtil.showToastWithDuration(InnmallApp.getInstance(), "服务器出了点小错,请重试~", Toast.LENGTH_SHORT).show();
	}
}
