/*
 * Background task that sends the new phone and password to the modify-user API under a fixed
 * progress text. It returns the response, or null when the call throws.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;

final class UserInfoModifyTask extends AsyncDialogTask {
	final UserInfoActivity activity;
	private String phone;
	private String password;

	public UserInfoModifyTask(UserInfoActivity userInfoActivity,
			Context ctx, String userPhone, String userPassword) {
		super(ctx, "正在修改中");
		this.activity = userInfoActivity;
		this.phone = userPhone;
		this.password = userPassword;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	protected final Object fetchData() {
		BaseModel model = null;
		try {
			// An exception is printed and becomes a null result, which the callback has to treat
			// as a failure.
			model = InnmallApi.modifyUser(this.phone, this.password);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}
}
