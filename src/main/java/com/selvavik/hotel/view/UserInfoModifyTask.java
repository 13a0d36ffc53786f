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

	public UserInfoModifyTask(UserInfoActivity paramUserInfoActivity,
			Context paramContext, String paramString1, String paramString2) {
		super(paramContext, "正在修改中");
		this.activity = paramUserInfoActivity;
		this.phone = paramString1;
		this.password = paramString2;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	protected final Object fetchData() {
		// Any exception is printed and swallowed, so the task yields null instead of throwing.
		BaseModel localBaseModel = null;
		try {
			localBaseModel = InnmallApi.modifyUser(this.phone, this.password);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return localBaseModel;
	}
}
