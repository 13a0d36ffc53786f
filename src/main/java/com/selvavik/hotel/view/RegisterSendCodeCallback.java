/*
 * Handles the result of the registration send-code request. It hides the loading indicator and
 * shows a confirmation toast when stat is 1. Otherwise it calls resetSendCode and reports either
 * the server message or the request error.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class RegisterSendCodeCallback implements TaskCallback {
	final UserRegisterActivity activity;

	RegisterSendCodeCallback(UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTaskFinished(Object result, AsyncDialogTask task, Exception error) {
		BaseModel model = (BaseModel) result;
		this.activity.netContainer.hideLoading();
		if (model != null) {
			if (model.getStat() == 1) {
				ToastUtil.showToastWithDuration(this.activity, "验证码已经发送，请留意手机。",
						ToastUtil.DEFAULT_DURATION).show();
			} else {
				// Both failure paths, a non-1 stat and a null model, call resetSendCode; the
				// success path does not.
				UserRegisterActivity.resetSendCode(this.activity);
				ToastUtil.showMessageToast(this.activity, model.getMsg());
			}
		} else {
			UserRegisterActivity.resetSendCode(this.activity);
			ExceptionMessages.getErrorMessage(this.activity, error);
		}

	}
}
