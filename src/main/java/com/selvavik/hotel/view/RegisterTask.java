/*
 * Background task that sends the collected registration details through InnmallApi.registerUser
 * behind a progress message. It returns the raw response string, which RegisterResultCallback
 * parses.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.model.CodeNameTypeValue;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;

final class RegisterTask extends AsyncDialogTask {
	final UserRegisterActivity activity;
	CodeNameTypeValue userInfo;

	public RegisterTask(UserRegisterActivity activity, Context context, CodeNameTypeValue userInfo) {
		super(context, "正在注册~");
		this.activity = activity;
		this.userInfo = userInfo;
	}

	@Override
	protected final Object fetchData() {
		return this.register();
	}

	private String register() {
		// Starting from an empty string means a thrown exception yields "" rather than null. The
		// callback treats that as a server error.
		String response = "";
		try {
			response = InnmallApi.registerUser(this.userInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}
}
