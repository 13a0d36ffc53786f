/*
 * Holds CustomProgressDialog instances in one static list; unregister removes a dialog while
 * holding the list's own lock.
 */
package com.selvavik.hotel.widget;

import java.util.LinkedList;

public final class ListenerRegistry {
	private static LinkedList<CustomProgressDialog> listeners = new LinkedList<CustomProgressDialog>();
	
	public static void unregister(CustomProgressDialog listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}
}
