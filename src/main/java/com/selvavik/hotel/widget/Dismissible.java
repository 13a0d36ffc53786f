/*
 * Single-method contract for objects that can be told to dismiss themselves.
 */
package com.selvavik.hotel.widget;

public interface Dismissible {

	void dismiss();

}
