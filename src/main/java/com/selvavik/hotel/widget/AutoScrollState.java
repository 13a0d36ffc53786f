/*
 * Mutable scroll position for a MainAutoScrollImageView, starting at index 0 with a step of 20.
 */
package com.selvavik.hotel.widget;

final class AutoScrollState {
	public int currentIndex;
	public int lastIndex;
	public int step;
	final MainAutoScrollImageView view;
	AutoScrollState(MainAutoScrollImageView view) {
		this.view = view;
		currentIndex = 0;
		lastIndex = currentIndex;
		step = 20;
	}
}
