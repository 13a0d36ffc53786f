/*
 * Confirm button of the cancel dialog for orders not booked by rule config. It dismisses the
 * dialog and switches the countdown handler from message 1 to message 2. It then runs an
 * OrderRequestTask on the current order with a fixed progress message, and CancelOrderCallback
 * handles the result.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;

import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.widget.DialogButtonListener;

final class ConfirmCancelTaskListener extends DialogButtonListener {
	final OrderDetailActionListener parent;

	ConfirmCancelTaskListener(OrderDetailActionListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		parent.activity.countdownHandler.removeMessages(1);
		parent.activity.countdownHandler.sendEmptyMessage(2);

		OrderRequestTask requestTask = new
				OrderRequestTask(parent.activity, "\u6b63\u5728\u53d6\u6d88\u8ba2\u5355", parent.activity.order);
		requestTask.addCallback(new CancelOrderCallback
				(parent.activity));
		requestTask.keepDialogOpen();

		TaskManager.getInstance();
		TaskManager.execute(requestTask);
	}
}
