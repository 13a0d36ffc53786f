/*
 * Tells the list callbacks whether a page replaces the list (PULL) or is appended to it (TAP).
 */
package com.selvavik.hotel.order;

enum RefreshMode {
	TAP,
	PULL;

	RefreshMode() {
	}
}
