/*
 * Background task that fetches the wallet list from InnmallApi. It uses the base constructor that
 * takes a boolean, here false, instead of a dialog message.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;

final class WalletLoadTask extends AsyncDialogTask {
	public WalletLoadTask(Context context) {
		super(context, false);
	}

	@Override
	protected final Object fetchData() {
		return InnmallApi.getWalletList();
	}
}
