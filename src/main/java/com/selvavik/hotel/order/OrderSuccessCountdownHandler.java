/*
 * Drives a once-per-second countdown on the order success screen. For message 1 it formats the
 * time left until the check-in date, substitutes it for "${time}" in the activity's outOrderId
 * text and shows the result. It then posts message 1 again after 1000 ms through the activity's
 * handler. An empty formatted time ends the loop and shows the expired text.
 */
package com.selvavik.hotel.order;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;

import com.selvavik.hotel.utility.DateUtils;

import java.util.Date;

final class OrderSuccessCountdownHandler extends Handler {
	final OrderSuccessActivity activity;

	OrderSuccessCountdownHandler(OrderSuccessActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The loop stops without rescheduling when the text or the tip view is missing.
			if (TextUtils.isEmpty(activity.outOrderId)
					|| activity.tipView == null) {
				return;
			}
			String time = DateUtils.formatRemaining(new Date(), activity.checkInDate);

			if (!TextUtils.isEmpty(time)) {
				String orderString = activity.outOrderId;
				String output = orderString.replace(
						"${time}",
						time);
				SpannableString msp = new SpannableString(output);
				activity.tipView.setText(msp);
				activity.handler.sendEmptyMessageDelayed(1, 1000);
			} else {
				activity.tipView.setText("订单已失效");
			}
			break;

		default:
			break;
		}
	}
}
