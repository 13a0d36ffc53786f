package com.selvavik.hotel.widget;

/**
 * How circularImage's icon moves along its path during the current burst.
 */
enum PathMotion {
	rest, forward, back
}
