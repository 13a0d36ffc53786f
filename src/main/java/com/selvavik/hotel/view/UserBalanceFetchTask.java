/*
 * Background task whose fetchData loads the user's wallet through the API and hands the response
 * to the task's callback.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;

final class UserBalanceFetchTask extends AsyncDialogTask {
	public UserBalanceFetchTask(Context ctx) {
		super(ctx, false);
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	protected final Object fetchData() {
		return InnmallApi.getWallet();
	}
}
