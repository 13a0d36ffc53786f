/*
 * Authentication variant of HttpRefusedException. Each constructor passes its arguments straight
 * up, so the status code stays -1 unless one is given.
 */
package com.selvavik.hotel.http.exception;

public class HttpAuthException extends HttpRefusedException {

	private static final long serialVersionUID = 4206324519931063593L;	
	public HttpAuthException(Exception e) {
		super(e);
	}

	public HttpAuthException(String message, Exception e, int statusCode) {
		super(message, e, statusCode);
	}

	public HttpAuthException(String message, Exception e) {
		super(message, e);
	}

	public HttpAuthException(String message, int statusCode) {
		super(message, statusCode);
	}
	
	public HttpAuthException(String message) {
		super(message);
	}
	
	
}
