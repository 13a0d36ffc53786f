/*
 * HttpException subtype callers can catch on its own. Its five constructors forward message, cause
 * and status code unchanged, and ExceptionMessages reports it with generic text.
 */
package com.selvavik.hotel.http.exception;

public class HttpRequestException extends HttpException {

	public HttpRequestException(Exception e) {
		super(e);
	}

	public HttpRequestException(String message, Exception e, int statusCode) {
		super(message, e, statusCode);
	}

	public HttpRequestException(String message, Exception e) {
		super(message, e);
	}

	public HttpRequestException(String message, int statusCode) {
		super(message, statusCode);
	}

	public HttpRequestException(String message) {
		super(message);
	}

}
