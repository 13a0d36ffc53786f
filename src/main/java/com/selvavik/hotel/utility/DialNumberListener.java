/*
 * Dialog item listener that dials the number at the clicked index, then dismisses the dialog.
 */
package com.selvavik.hotel.utility;

import android.content.Context;
import android.content.DialogInterface;

final class DialNumberListener implements DialogInterface.OnClickListener {

	final Context context;
	final String[] numbers;
	DialNumberListener(Context context, String[] numbers) {
		this.context = context;
		this.numbers = numbers;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which indexes numbers directly, so this array must be the same one passed to setItems.
		ViewUtility.dialNumber(context, numbers[which]);

		dialog.dismiss();
	}

}
