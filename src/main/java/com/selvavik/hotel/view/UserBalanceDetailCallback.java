/*
 * Receives the balance-detail fetch result and either stores it on the activity and shows it, or
 * shows an error. A status other than 1 shows the server's message, and no result at all shows a
 * message built from the exception.
 */
package com.selvavik.hotel.view;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.model.UserBalanceDetail;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;

final class UserBalanceDetailCallback implements TaskCallback {
	final UserBalanceDetailActivity activity;

	UserBalanceDetailCallback(UserBalanceDetailActivity detailActivity) {
		this.activity = detailActivity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public final void onTaskFinished(Object result, AsyncDialogTask task, Exception exception) {
		UserBalanceDetail detail = (UserBalanceDetail) result;
		if (detail != null)
			if (detail.getStat() == 1) {
				// Stored before showDetail, because the adapter reads detail from the activity and
				// must see the new list.
				activity.detail = detail;
				activity.showContent();
				activity.showDetail();
			} else {
				activity.showError(detail.getMsg());
			}
		else 
		activity.showError(ExceptionMessages.getSilentErrorMessage(activity, exception));
	}
}
