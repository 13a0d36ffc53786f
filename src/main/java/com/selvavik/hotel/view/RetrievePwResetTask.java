/*
 * Background task that submits the user name, verification code and new password through
 * InnmallApi.modifyForgetMessage behind a progress message. It returns the server model, or null
 * on failure.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.LogUtil;

final class RetrievePwResetTask extends AsyncDialogTask{

	private String					userName;
	private String					password;
	private String					validCode;
	final UserRetrievePwActivity activity;

	public RetrievePwResetTask(UserRetrievePwActivity activity, Context context,String userName, String password, String validCode) {
		super(context, "正在提交~");
		this.activity = activity;
		this.userName = userName;
		this.password = password;
		this.validCode = validCode;
	}

	@Override
	protected Object fetchData() {

		return submitResetPassword();
	}

	private BaseModel submitResetPassword() {
		BaseModel model = null;
		  try {
		    // The API takes the code before the password, which is the reverse of the
		    // constructor's order.
		    model = InnmallApi.modifyForgetMessage(userName, validCode, password);
		    return model;
		  } catch (Exception e) {
		    // The exception is only logged, so RetrievePwResetCallback receives null and shows its
		    // generic error toast.
		    LogUtil.debug("e:", "" + e);
		  }
		  return model;
	}

}
