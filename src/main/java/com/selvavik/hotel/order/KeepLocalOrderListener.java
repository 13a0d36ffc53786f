/*
 * Negative button of the delete dialog for a non-local order. It only dismisses the dialog, so the
 * order is kept.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.DialogButtonListener;

final class KeepLocalOrderListener extends DialogButtonListener {
	final OrderDetailActionListener parent;

	KeepLocalOrderListener(OrderDetailActionListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}
}
