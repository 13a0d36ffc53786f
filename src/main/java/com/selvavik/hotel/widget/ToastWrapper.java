package com.selvavik.hotel.widget;

import android.widget.Toast;

public final class ToastWrapper {

	public Toast toast;
	
	public ToastWrapper(Toast toast) {
		this.toast = toast;
	}
	
	/**
	 * A wrapper holding no toast does nothing here.
	 */
	public final void show() {
		if (toast != null) {
			toast.show();
		}
	}
	
	/**
	 * Callers build a message toast and call this at once: the previous toast was already
	 * cancelled when this one was built, so this one is shown in its place.
	 */
	public final void cancelToast() {
		show();
	}
}
