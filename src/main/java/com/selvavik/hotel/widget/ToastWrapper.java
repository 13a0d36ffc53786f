/*
 * Holds a Toast and shows it only when it is non-null, so show does nothing for a null toast.
 */
package com.selvavik.hotel.widget;

import android.widget.Toast;

public final class ToastWrapper {

	public Toast toast;
	
	public ToastWrapper(Toast toast) {
		this.toast = toast;
	}
	
	public final void show() {
		if (toast != null) {
			toast.show();
		}
	}
	
}
