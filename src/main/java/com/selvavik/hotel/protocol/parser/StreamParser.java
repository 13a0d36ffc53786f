/*
 * Contract for parsers that read an input stream into a result object.
 */
package com.selvavik.hotel.protocol.parser;

import java.io.InputStream;

public interface StreamParser {
	public Object read(InputStream in);
}
