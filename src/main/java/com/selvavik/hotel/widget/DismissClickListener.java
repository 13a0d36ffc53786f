/*
 * Click handler that dismisses the ShareDialog it was built with; ShareDialog attaches it to its
 * transparent backdrop.
 */
package com.selvavik.hotel.widget;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final ShareDialog dialog;
	 DismissClickListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
	}
}
