/*
 * Background task that requests a verification-code message for the given phone, showing the
 * caller's dialog message. It passes "0" as the second argument, where RetrievePwValidCodeTask
 * passes "1".
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;

public final class RegisterValidCodeTask extends AsyncDialogTask {
	final UserRegisterActivity activity;
	String phone;

	public RegisterValidCodeTask(UserRegisterActivity activity, Context context, String message, String phone) {
		super(context, message);
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	protected final Object fetchData() {
		return InnmallApi.sendPasswordMsg(this.phone, "0");
	}
}
