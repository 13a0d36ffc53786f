/*
 * Thrown by ResponseReader when reading hits an IllegalStateException, which is kept as the cause.
 * Otherwise the constructors only forward to HttpException.
 */
package com.selvavik.hotel.http.exception;

public class ResponseException extends HttpException {

	private static final long serialVersionUID = -9161304367990941666L;
	public ResponseException(Exception e) {
		super(e);
	}

	public ResponseException(String message, Exception e, int statusCode) {
		super(message, e, statusCode);
	}

	public ResponseException(String message, Exception e) {
		super(message, e);
	}

	public ResponseException(String message, int statusCode) {
		super(message, statusCode);
	}

	public ResponseException(String message) {
		super(message);
	}
	
	
}
