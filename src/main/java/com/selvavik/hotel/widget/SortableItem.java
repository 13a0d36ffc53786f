/*
 * Plain holder pairing an item with a sort order and a visibility flag.
 */
package com.selvavik.hotel.widget;

final class SortableItem {
	int order;
	boolean visible;
	Object item;
}
