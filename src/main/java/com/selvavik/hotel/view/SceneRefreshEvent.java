/*
 * Data-free marker posted on the default EventBus when the bottom slide-in ends.
 */
package com.selvavik.hotel.view;

public final class SceneRefreshEvent
{
	public SceneRefreshEvent() {}
}
