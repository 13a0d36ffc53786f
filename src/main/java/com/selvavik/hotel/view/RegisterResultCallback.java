/*
 * Reads the JSON string returned by the registration request. On stat 1 with a result body, it
 * returns the new card number and password to the caller as an OK result, logs an analytics event
 * and closes the screen. Stat 2 shows the server message, and stat 3 shows it and closes the
 * screen. An empty response shows a generic retry toast.
 */
package com.selvavik.hotel.view;

import android.widget.Toast;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.log.Analytics;
import com.selvavik.hotel.model.CodeNameTypeValue;
import com.selvavik.hotel.model.RegisterResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class RegisterResultCallback implements TaskCallback {
	final UserRegisterActivity activity;
	final CodeNameTypeValue userInfo;

	RegisterResultCallback(UserRegisterActivity activity, CodeNameTypeValue userInfo) {
		this.activity = activity;
		this.userInfo = userInfo;
	}

	@Override
	public final void onTaskFinished(Object resultObject, AsyncDialogTask task, Exception error) {
		// RegisterTask returns an empty string when the request throws, which lands in the final
		// else branch.
		String json = (String) resultObject;
		if (!TextUtils.isEmpty(json)) {
			RegisterResult result = JSON.parseObject(json, RegisterResult.class);
			// The body check is needed because result.result supplies the card number and
			// password; stat 1 without a body, or any stat other than 1, 2 or 3, does nothing.
			if (result.getStat() == 1 && result.result != null) {
				final Intent intent = new Intent(this.activity, PhoneLoginCommitActivity.class);
				intent.putExtra("username", result.result.cardno);
				intent.putExtra("password", result.result.password);
				this.activity.setResult(Activity.RESULT_OK, intent);
				// The parameters form a query-string fragment, each starting with '&'. Phone comes
				// from the user info's type, name from its code, and email is left blank.
				StringBuilder params = new StringBuilder();
				params.append("&userId=").append(result.result.cardno)
						.append("&phone=").append(this.userInfo.getType())
						.append("&name=").append(this.userInfo.getCode())
						.append("&email=");
				Analytics.onEventWithParams("userRegister", "注册成功", params.toString());
				this.activity.finish();
			} else if (result.getStat() == 2) {
				ToastUtil.showToastWithDuration(InnmallApp.getInstance(), result.getMsg(), Toast.LENGTH_SHORT).show();
			} else if (result.getStat() == 3) {
				ToastUtil.showToastWithDuration(InnmallApp.getInstance(), result.getMsg(), Toast.LENGTH_SHORT).show();
				this.activity.finish();
			}
		} else {
			ToastUtil.showToastWithDuration(InnmallApp.getInstance(), "服务器出了点小错,请重试~", Toast.LENGTH_SHORT).show();
		}

	}
}
