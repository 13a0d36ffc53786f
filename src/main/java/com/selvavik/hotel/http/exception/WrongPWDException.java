package com.selvavik.hotel.http.exception;

/**
 * The server answered one of the login-invalid statuses: 12 or 13 (wrong password, login
 * expired) or 14 (device not registered).
 */
public class WrongPWDException extends HttpException {
    public final short status;

    public WrongPWDException(short status, String message) {
        super(message, status);
        this.status = status;
    }
}
