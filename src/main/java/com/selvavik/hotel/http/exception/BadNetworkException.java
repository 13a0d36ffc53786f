/*
 * Network-failure HttpException; the no-argument form reads its message from the bad_network
 * string, so the application instance must already exist.
 */
package com.selvavik.hotel.http.exception;

import com.selvavik.hotel.view.InnmallApp;
import com.belverix.android.R;

public class BadNetworkException extends HttpException {

	public BadNetworkException() {
		super(InnmallApp.getInstance().getResources().getString(R.string.bad_network));
	}

	public BadNetworkException(Exception e) {
		super(e);
	}

	public BadNetworkException(String message) {
		super(message);
	}

}
