/*
 * Opens the amount-input dialog when its view is clicked. The confirmed amount flows to
 * UserBalancePayCallback, which reaches the activity through this listener's field.
 */
package com.selvavik.hotel.view;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.pay.InputMoneyDialog;

final class UserBalancePayClickListener implements View.OnClickListener {
	final UserBalanceActivity activity;

	UserBalancePayClickListener(UserBalanceActivity userBalanceActivity) {
		this.activity = userBalanceActivity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public final void onClick(View view) {
		InputMoneyDialog.show(activity, new UserBalancePayCallback(this));
	}
}
