/*
 * Negative button of the cancel dialog for orders not booked by rule config. It dismisses the
 * dialog and leaves the order and the countdown unchanged.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.DialogButtonListener;

final class KeepOrderCancelListener extends DialogButtonListener {
	final OrderDetailActionListener parent;

	KeepOrderCancelListener(OrderDetailActionListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}
}
