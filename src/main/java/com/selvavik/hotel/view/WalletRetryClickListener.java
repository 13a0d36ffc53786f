/*
 * Given to the wallet error view by WalletLoadCallback; a click calls retryLoad on the activity.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class WalletRetryClickListener implements View.OnClickListener {
	final UserWalletActivity activity;

	WalletRetryClickListener(UserWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		UserWalletActivity.retryLoad(this.activity);
	}
}
