package com.selvavik.hotel.view;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.model.UserBalanceDetail;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;

/**
 * A stat-1 detail is stored on the activity before updateView, so the adapter reads the new list.
 * Every failure is shown inline; there is no toast path.
 */
final class UserBalanceDetailCallback implements TaskCallback {
	final UserBalanceDetailActivity activity;

	UserBalanceDetailCallback(UserBalanceDetailActivity paramUserBalanceDetailActivity) {
		this.activity = paramUserBalanceDetailActivity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public final void onTaskFinished(Object paramObject, AsyncDialogTask paramAsyncDialogTask, Exception paramException) {
		UserBalanceDetail localUserBalanceDetail = (UserBalanceDetail) paramObject;
		if (localUserBalanceDetail != null)
			if (localUserBalanceDetail.getStat() == 1) {
				activity.detail = localUserBalanceDetail;
				activity.showContent();
				activity.showDetail();
			} else {
				activity.showError(localUserBalanceDetail.getMsg());
			}
		else 
		activity.showError(ExceptionMessages.getSilentErrorMessage(activity, paramException));
	}
}
