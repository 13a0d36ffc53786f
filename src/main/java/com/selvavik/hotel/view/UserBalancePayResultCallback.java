/*
 * After a successful payment, posts a LoginEvent and reloads the balance on the activity reached
 * through the pay callback and click listener chain. A failed payment does nothing.
 */
package com.selvavik.hotel.view;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.event.LoginEvent;
import com.selvavik.hotel.pay.PayCallback;

import de.greenrobot.event.EventBus;

final class UserBalancePayResultCallback extends PayCallback {
	final UserBalancePayCallback callback;

	UserBalancePayResultCallback(UserBalancePayCallback userBalancePayCallback) {
		callback = userBalancePayCallback;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public final void onPayResult(boolean isSuccess) {
		if (isSuccess) {
			EventBus.getDefault().post(new LoginEvent());
			callback.clickListener.activity.loadBalance(false,
					true, "正在刷新");
		}
	}
}
