/*
 * Background task whose fetchData calls the logout API under the progress text given to the base
 * class. It returns the server's response, or null when the call throws; the exception is only
 * written to the debug log.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.LogUtil;

final class UserInfoFetchTask extends AsyncDialogTask {
	final UserInfoActivity activity;

	public UserInfoFetchTask(UserInfoActivity userInfoActivity,
			Context ctx, String tip) {
		super(ctx, tip);
		this.activity = userInfoActivity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	protected final Object fetchData() {
		BaseModel response = null;
		try {
			response = InnmallApi.logout();
		} catch (Exception e) {
			LogUtil.debug("e:", String.valueOf(e));
		}
		return response;
	}
}
