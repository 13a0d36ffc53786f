package com.selvavik.hotel.utility;

/**
 * Matches a list item against a key for ListUtils.find: 0 when they match.
 */
public interface ItemComparator {
    int compare(Object item, Object key);
}
