/*
 * Posted by InputMoneyDialog.onCreate; it opens the soft keyboard for the dialog's amount field.
 */
package com.selvavik.hotel.pay;

import com.selvavik.hotel.utility.ViewUtility;

final class ShowKeyboardRunnable implements Runnable {
	final InputMoneyDialog dialog;

	ShowKeyboardRunnable(InputMoneyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		ViewUtility.showSoftInput(this.dialog.getContext(), this.dialog.moneyEditText);
	}
}
