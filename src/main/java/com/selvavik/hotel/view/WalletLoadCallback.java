/*
 * Handles the wallet load result. A model with stat 1 is stored on the activity; the error view is
 * hidden, the content is shown and refreshCardCount runs. Another stat, or a null result, shows an
 * error with a retry listener, but only when showErrorDialog was set.
 */
package com.selvavik.hotel.view;

import android.view.View;
import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.model.UserWallet;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;

final class WalletLoadCallback implements TaskCallback {
	final UserWalletActivity activity;
	final boolean showErrorDialog;

	WalletLoadCallback(UserWalletActivity activity, boolean showErrorDialog) {
		this.activity = activity;
		this.showErrorDialog = showErrorDialog;
	}

	@Override
	public final void onTaskFinished(Object result, AsyncDialogTask task, Exception error) {
		UserWallet wallet = (UserWallet) result;
		if (wallet != null) {
			if (wallet.getStat() == 1) {
				this.activity.wallet = wallet;
				this.activity.netContainer.hideError();
				this.activity.contentView.setVisibility(View.VISIBLE);
				UserWalletActivity.showWalletContent(this.activity);
				this.activity.refreshCardCount();
			} else if (this.showErrorDialog) {
				this.activity.netContainer.showError(wallet.getMsg(), new WalletRetryClickListener(this.activity));
			}
		} else {
			// The silent lookup runs even when the message is not shown.
			String message = ExceptionMessages.getSilentErrorMessage(this.activity, error);
			if (this.showErrorDialog) {
				this.activity.netContainer.showError(message, new WalletRetryClickListener(this.activity));
			}
		}

	}
}
