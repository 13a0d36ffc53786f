/*
 * Handles an auth request's result on the user-info screen. Only status 1 with a non-empty token
 * counts as success; that reloads user info. If the activity is still authorizing, it then reports
 * success when the Wx auth result carried a code, or shows a short failure toast when it did not.
 */
package com.selvavik.hotel.view;

import android.widget.Toast;
import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.UserAuthResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.view.wxapi.WxAuthResult;
import com.selvavik.hotel.widget.ToastUtil;

final class UserInfoAuthCallback implements TaskCallback {
	final UserInfoActivity activity;
	final WxAuthResult auth;

	UserInfoAuthCallback(UserInfoActivity activity, WxAuthResult wxAuth) {
		this.activity = activity;
		auth = wxAuth;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public final void onTaskFinished(Object result, AsyncDialogTask task,
			Exception exception) {
		UserAuthResult userAuthResult = (UserAuthResult) result;
		// A null result, another status or an empty token is ignored without any message.
		if ((userAuthResult != null) && (userAuthResult.getStat() == 1)
				&& (!TextUtils.isEmpty(userAuthResult.getToken()))) {
			activity.loadUserInfo();
			if ((auth != null) && (activity.isAuthorizing))
				if (!TextUtils.isEmpty(auth.code))
					activity.onAuthSuccess();
				else
					ToastUtil.showToastWithDuration(activity, "授权失败~", Toast.LENGTH_SHORT).show();
		}
	}
}
