/*
 * Shared entry point for locating. It holds the provider, the last result and the listeners that a
 * LocationTask notifies. start() launches a new task only when there is none or the previous one
 * has status 2, and stop() destroys the provider.
 */
package com.selvavik.hotel.location;

import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.view.InnmallApp;

import java.util.LinkedList;

/**
 * 地理位置定位管理类
 * 
 */
public final class LocationManager {
	LocationProvider provider;
	/**
	 * Synchronized on the list itself; LocationTask removes each listener after calling it, so
	 * each add hears one result.
	 */
	LinkedList<LocationListener> listeners = new LinkedList<LocationListener>();
	LocationTask task;
	InnLocation location;

	public LocationManager(LocationProvider provider) {
		this.provider = provider;
	}
	
	public final void addListener(LocationListener listener) {
		if (listener != null) {
			synchronized (listeners) {
				listeners.add(listener);
			}
		}
	}
	
	public final void removeListener(LocationListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	public final void start() {
		if (task == null || task.getStatus() == 2) {
			task = new LocationTask(this, InnmallApp.getInstance());
			TaskManager.getInstance().execute(task);
		}
    }
	
	public final InnLocation getLocation() {
		return location;
	}
	
	public final void stop() {
		provider.destroy();
	}
}
