/*
 * Main-thread handler for the password-retrieval screen's send-code countdown. Message 0 disables
 * and greys the button, shows the seconds left and decrements the activity's counter. Message 1
 * re-enables the button in white with its normal label and shuts down the countdown executor.
 * RetrievePwCountdownTick picks which message to post on each tick.
 */
package com.selvavik.hotel.view;

import android.os.Handler;
import android.os.Message;

import com.selvavik.hotel.theme.resource.ThemeResources;
import com.belverix.android.R;

final class RetrievePwCountdownHandler extends Handler {
	final UserRetrievePwActivity activity;

	RetrievePwCountdownHandler(UserRetrievePwActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			this.activity.sendCodeButton.setEnabled(false);
			// The count is read before the decrement below, so a counter at 1 shows 1 and leaves
			// 0; the next tick then sends message 1.
			Object[] args = {this.activity.countdownSeconds};
			int disabledColor = ThemeResources.getColor(this.activity, "inn_retrieve_text_color",
					R.color.inn_retrieve_text_color);
			this.activity.sendCodeButton.setTextColor(disabledColor);
			String countdownText = String.format(this.activity.getString(R.string.send_repeat_validCode, args));
			this.activity.sendCodeButton.setText(countdownText);
			--this.activity.countdownSeconds;
			break;
		case 1:
			this.activity.sendCodeButton.setEnabled(true);
			int enabledColor = this.activity.getResources().getColor(R.color.white);
			this.activity.sendCodeButton.setTextColor(enabledColor);
			String sendText = this.activity.getString(R.string.send_validCode);
			this.activity.sendCodeButton.setText(sendText);
			// The null check covers an executor that was never created; shutdown prevents further
			// scheduled ticks.
			if (this.activity.countdownExecutor != null) {
				this.activity.countdownExecutor.shutdown();
			}
			break;
		default:
		}
	}
}
