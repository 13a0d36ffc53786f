package com.selvavik.hotel.view;

import android.content.Context;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.LogUtil;

/**
 * Despite its name, this task calls InnmallApi.logout.
 */
final class UserInfoFetchTask extends AsyncDialogTask {
	final UserInfoActivity activity;

	public UserInfoFetchTask(UserInfoActivity paramUserInfoActivity,
			Context paramContext, String paramString) {
		super(paramContext, paramString);
		this.activity = paramUserInfoActivity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	protected final Object fetchData() {
		// A failure is only logged at debug level, and null is returned instead.
		BaseModel localBaseModel = null;
		try {
			localBaseModel = InnmallApi.logout();
		} catch (Exception localException) {
			LogUtil.debug("e:", String.valueOf(localException));
		}
		return localBaseModel;
	}
}
