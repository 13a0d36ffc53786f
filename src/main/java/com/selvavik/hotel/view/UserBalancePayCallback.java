/*
 * Once the user confirms a top-up amount, starts an Alipay payment for it on the balance activity
 * reached through the click listener, with UserBalancePayResultCallback receiving the outcome.
 */
package com.selvavik.hotel.view;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.pay.AlipayPayer;
import com.selvavik.hotel.pay.OnAmountConfirmedListener;

final class UserBalancePayCallback implements OnAmountConfirmedListener {
	final UserBalancePayClickListener clickListener;

	UserBalancePayCallback(
			UserBalancePayClickListener userBalancePayClickListener) {
		clickListener = userBalancePayClickListener;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public final void onAmountConfirmed(String amount) {
		(new AlipayPayer(clickListener.activity, amount,
				new UserBalancePayResultCallback(this))).startSignTask();
	}
}
