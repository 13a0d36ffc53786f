/*
 * Handles the password-change result. Status 1 toasts success, returns the new password to the
 * user-info screen as the "password" extra with RESULT_OK, and finishes. Any other status toasts
 * the server message, and no result toasts a generic retry message.
 */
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

	UserPasswordSaveCallback(UserPasswordActivity userPasswordActivity,
			String newPassword) {
		this.activity = userPasswordActivity;
		this.password = newPassword;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public final void onTaskFinished(Object result, AsyncDialogTask task,
			Exception exception) {
		BaseModel model = (BaseModel) result;
		if (model != null) {
			if (model.getStat() == 1) {
				ToastUtil.showToastWithDuration(InnmallApp.getInstance(), "密码修改完成~", Toast.LENGTH_SHORT).show();
				// setResult must run before finish so the caller's onActivityResult receives the
				// extra; the intent's target class plays no part in delivering the result.
				Intent intent = new Intent(activity, UserInfoActivity.class);
				intent.putExtra("password", this.password);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else {
				ToastUtil.showToastWithDuration(InnmallApp.getInstance(), model.getMsg(), Toast.LENGTH_SHORT)
						.show();
			}
		} else
			ToastUtil.showToastWithDuration(InnmallApp.getInstance(), "服务器出了点小错,请重试~", Toast.LENGTH_SHORT).show();
	}
}
