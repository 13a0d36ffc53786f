/*
 * Declares an empty final class with only a public no-argument constructor.
 */
package com.selvavik.hotel.view.comment;

public final class UnusedPlaceholder {

	public UnusedPlaceholder() {}
	
}
