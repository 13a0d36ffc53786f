/*
 * Handles the retrieval send-code result. It hides the loading indicator and says nothing on stat
 * 1. On any other stat it calls resetSendCode and toasts the server message.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class RetrievePwSendCodeCallback implements TaskCallback {
	final UserRetrievePwActivity activity;

	RetrievePwSendCodeCallback(UserRetrievePwActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTaskFinished(Object result, AsyncDialogTask task, Exception error) {
		BaseModel model = (BaseModel) result;
		this.activity.netContainer.hideLoading();
		if (model != null) {
			if (model.getStat() != 1) {
				this.activity.resetSendCode();
				ToastUtil.showMessageToast(this.activity, model.getMsg());
			}
		} else {
			// A null model only goes through the error-message lookup; resetSendCode is not called
			// on this path.
			ExceptionMessages.getErrorMessage(this.activity, error);
		}

	}
}
