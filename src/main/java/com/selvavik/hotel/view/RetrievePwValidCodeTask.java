/*
 * Background task that requests a verification-code message for the given phone with "1" as the
 * second argument, under the caller's dialog message. RegisterValidCodeTask passes "0".
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;

public final class RetrievePwValidCodeTask extends AsyncDialogTask {
	final UserRetrievePwActivity activity;
	String phone;

	public RetrievePwValidCodeTask(UserRetrievePwActivity activity, Context context, String message, String phone) {
		super(context, message);
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	protected final Object fetchData() {
		return InnmallApi.sendPasswordMsg(this.phone, "1");
	}
}
