/*
 * Runnable run by the registration countdown executor on each tick; it only posts a message, so
 * the handler does the button updates.
 */
package com.selvavik.hotel.view;

final class RegisterCountdownTick implements Runnable {
	final UserRegisterActivity activity;

	public RegisterCountdownTick(UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 1 ends the countdown, 0 shows the next tick
		if (this.activity.countdownSeconds <= 0) {
			this.activity.countdownHandler.sendEmptyMessage(1);
		} else {
			this.activity.countdownHandler.sendEmptyMessage(0);
		}
	}
}
