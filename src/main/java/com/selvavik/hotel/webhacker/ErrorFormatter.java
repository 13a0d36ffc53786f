package com.selvavik.hotel.webhacker;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns an exception into text for the logs: its stack trace.
 */
public final class ErrorFormatter {

    private ErrorFormatter() {
    }

    public static String format(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
