/*
 * Handles the wallet load. On status 1 it stores the new balance on the activity and shows it.
 * Otherwise it reports an error, either inline on the page or as a toast, depending on the flag
 * given at construction. Every path ends the pull-to-refresh first, so the refresh indicator is
 * always cleared.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.event.LoginEvent;
import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.model.UserBalance;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

final class UserBalanceLoadCallback implements TaskCallback {
	final UserBalanceActivity activity;
	/**
	 * True shows errors in the page's error view; false uses a toast or the shared error-message
	 * helper.
	 */
	final boolean showErrorInline;

	UserBalanceLoadCallback(UserBalanceActivity balanceActivity,
			boolean inline) {
		this.activity = balanceActivity;
		this.showErrorInline = inline;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public final void onTaskFinished(Object result,
			AsyncDialogTask task, Exception exception) {
		UserBalance userBalance = (UserBalance) result;
		if (userBalance != null) {
			if (userBalance.getStat() == 1) {
				activity.refreshScrollView.onRefreshComplete();
				// A LoginEvent is posted only when a balance was already shown and its amount
				// string differs, so the first load never posts one.
				if ((activity.balance != null)
						&& (!TextUtils.equals(
								activity.balance.balance,
								userBalance.balance)))
					EventBus.getDefault().post(new LoginEvent());
				// Replaced only after the comparison above, which needs the previous value.
				activity.balance = userBalance;
				activity.showContent();
				activity.showBalance();
			} else {
				activity.refreshScrollView.onRefreshComplete();
				if (this.showErrorInline)
					activity.showError(userBalance.getMsg());
				else
					ToastUtil.showMessageToast(activity,
							userBalance.getMsg());
			}
		} else {
			activity.refreshScrollView.onRefreshComplete();
			if (this.showErrorInline)
				activity.showError(
						ExceptionMessages.getSilentErrorMessage(activity, exception));
			else
				ExceptionMessages.getErrorMessage(activity, exception);
		}
	}
}
