/*
 * Base checked exception for HTTP failures, carrying an optional status code beside the message
 * and cause.
 */
package com.selvavik.hotel.http.exception;

public class HttpException extends Exception {

	/**
	 * -1 means no code was given; constructors without a statusCode argument leave it so.
	 */
	private int statusCode = -1;

	public HttpException(Exception e) {
		super(e);
	}

	public HttpException(String message, Exception e, int statusCode) {
		super(message, e);
		this.statusCode = statusCode;
	}

	public HttpException(String message, Exception e) {
		super(message, e);
	}

	public HttpException(String message, int statusCode) {
		super(message);
		this.statusCode = statusCode;
	}
	
	public HttpException(int statusCode) {
		this("服务器好像有问题，请重试～", statusCode);
	}
	
	public HttpException(String message) {
		super(message);
	}

	public int getStatusCode() {
		return statusCode;
	}

	@Override
	public String toString() {
		// Shows only the status code, not the message or cause.
		return "HttpException{" + "statusCode=" + statusCode +
				'}';
	}
}
