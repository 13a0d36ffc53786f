/*
 * Confirm button of the delete dialog for a non-local order. It runs a DeleteOrderTask on the
 * detail screen's order, and DetailDeleteCallback handles the outcome. Unlike the cancel
 * listeners, it neither dismisses the dialog itself nor touches the countdown handler.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;

import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.widget.DialogButtonListener;

final class ConfirmRemoteCancelListener extends DialogButtonListener {
	final OrderDetailActionListener parent;

	ConfirmRemoteCancelListener(OrderDetailActionListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		DeleteOrderTask deleteTask = new DeleteOrderTask(parent.activity, parent.activity.order);
		deleteTask.addCallback(new DetailDeleteCallback(parent.activity));
		TaskManager.getInstance();
		TaskManager.execute(deleteTask);
	}
}
