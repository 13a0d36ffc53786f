/*
 * Positive button of the rule-based cancel dialog. It only dismisses the dialog, so the order and
 * the countdown stay as they were.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.DialogButtonListener;

final class StayDialogDismissListener extends DialogButtonListener {
	final OrderDetailActionListener parent;

	StayDialogDismissListener(OrderDetailActionListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}
}
