/*
 * HttpException subtype kept separate for catching. Constructors only forward arguments to the
 * base, leaving the status code at -1 unless given; ExceptionMessages shows generic text.
 */
package com.selvavik.hotel.http.exception;

public class HttpServerException extends HttpException {

	public HttpServerException(Exception e) {
		super(e);
	}

	public HttpServerException(String message, Exception e, int statusCode) {
		super(message, e, statusCode);
	}

	public HttpServerException(String message, Exception e) {
		super(message, e);
	}

	public HttpServerException(String message, int statusCode) {
		super(message, statusCode);
	}

	public HttpServerException(String message) {
		super(message);
	}

}
