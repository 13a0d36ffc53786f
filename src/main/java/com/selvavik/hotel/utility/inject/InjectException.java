/*
 * Unchecked exception for failures while injecting views, built from a message, a cause, or both.
 */
package com.selvavik.hotel.utility.inject;

public class InjectException extends RuntimeException {
	public InjectException(final String message) {
        super(message);
    }

    public InjectException(final Exception e) {
        super(e);
    }
    
    public InjectException(final String message,final Exception e) {
        super(message, e);
    }
}
