/*
 * Orders SortableItem objects ascending by their order field; any other element type fails the
 * cast.
 */
package com.selvavik.hotel.widget;

import java.util.Comparator;

final class ItemOrderComparator implements Comparator {

	@Override
	public final int compare(Object lhs, Object rhs) {
		SortableItem left = (SortableItem) lhs;
		SortableItem right = (SortableItem) rhs;
		return left.order - right.order;
	}
	
}
