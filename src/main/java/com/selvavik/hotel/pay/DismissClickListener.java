/*
 * Closes the given InputMoneyDialog on click; the dialog attaches it to its background view.
 */
package com.selvavik.hotel.pay;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final InputMoneyDialog dialog;

	DismissClickListener(InputMoneyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
	}
}
