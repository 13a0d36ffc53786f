/*
 * Single-method contract whose implementers supply a refresh action that callers can trigger.
 */
package com.selvavik.hotel.widget;

public interface Refreshable {

	void refresh();

}
