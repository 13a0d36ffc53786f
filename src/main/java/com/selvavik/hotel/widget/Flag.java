/*
 * Empty marker interface with no members and no behaviour of its own.
 */
package com.selvavik.hotel.widget;

public interface Flag {
}
