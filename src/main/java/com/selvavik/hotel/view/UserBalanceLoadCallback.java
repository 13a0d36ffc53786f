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

/**
 * Applies a wallet lookup to UserBalanceActivity. showErrorInline decides where failures appear:
 * the activity's error view when true, a toast when false.
 */
final class UserBalanceLoadCallback implements TaskCallback {
	final UserBalanceActivity activity;
	final boolean showErrorInline;

	UserBalanceLoadCallback(UserBalanceActivity paramUserBalanceActivity,
			boolean paramBoolean) {
		this.activity = paramUserBalanceActivity;
		this.showErrorInline = paramBoolean;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public final void onTaskFinished(Object paramObject,
			AsyncDialogTask paramAsyncDialogTask, Exception paramException) {
		UserBalance localUserBalance = (UserBalance) paramObject;
		if (localUserBalance != null) {
			if (localUserBalance.getStat() == 1) {
				activity.refreshScrollView.onRefreshComplete();
				// This comparison must run before the stored balance is replaced below. A first
				// load, with no previous balance, never sends a LoginEvent.
				if ((activity.balance != null)
						&& (!TextUtils.equals(
								activity.balance.balance,
								localUserBalance.balance)))
					EventBus.getDefault().post(new LoginEvent());
				activity.balance = localUserBalance;
				activity.showContent();
				activity.showBalance();
			} else {
				activity.refreshScrollView.onRefreshComplete();
				if (this.showErrorInline)
					activity.showError(localUserBalance.getMsg());
				else
					ToastUtil.showMessageToast(activity,
							localUserBalance.getMsg());
			}
		} else {
			// A null result means the task failed, so the message comes from the exception.
			activity.refreshScrollView.onRefreshComplete();
			if (this.showErrorInline)
				activity.showError(
						ExceptionMessages.getSilentErrorMessage(activity, paramException));
			else
				ExceptionMessages.getErrorMessage(activity, paramException);
		}
	}
}
