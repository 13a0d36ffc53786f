/*
 * Refused-request subtype of HttpException and parent of HttpAuthException. Each constructor
 * forwards unchanged, so the status code is -1 unless a constructor taking one is used.
 */
package com.selvavik.hotel.http.exception;

public class HttpRefusedException extends HttpException {

	public HttpRefusedException(Exception e) {
		super(e);
	}

	public HttpRefusedException(String message, Exception e, int statusCode) {
		super(message, e, statusCode);
	}

	public HttpRefusedException(String message, Exception e) {
		super(message, e);
	}

	public HttpRefusedException(String message, int statusCode) {
		super(message, statusCode);
	}

	public HttpRefusedException(String message) {
		super(message);
	}
}
