/*
 * Runs in the background while AsyncDialogTask shows a progress message, sending a user name, new
 * password and verification code through InnmallApi.modifyPassword. The task result is the model
 * the server returns, or null if the request throws.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.LogUtil;

final class PasswordSubmitTask extends AsyncDialogTask{

	private String					userName;
	private String					password;
	private String					validCode;
	final UserPasswordActivity activity;

	public PasswordSubmitTask(UserPasswordActivity activity, Context context,String userName, String password, String validCode) {
		super(context, "正在提交~");
		this.activity = activity;
		this.userName = userName;
		this.password = password;
		this.validCode = validCode;
	}

	@Override
	protected Object fetchData() {

		return submitPassword();
	}

	/**
	 * Any exception is logged at debug level and swallowed, so the callback sees a null result
	 * rather than an error.
	 */
	private BaseModel submitPassword() {
		BaseModel model = null;
		  try {
		    model = InnmallApi.modifyPassword(userName, password, validCode);
		    return model;
		  } catch (Exception e) {
		    LogUtil.debug("e:", "" + e);
		  }
		  return model;
	}

}
