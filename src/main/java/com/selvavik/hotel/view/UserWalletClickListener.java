/*
 * Whichever view is clicked, calls the wallet activity's closeActivity.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class UserWalletClickListener implements View.OnClickListener {
	final UserWalletActivity activity;

	UserWalletClickListener(UserWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.closeActivity();
	}
}
