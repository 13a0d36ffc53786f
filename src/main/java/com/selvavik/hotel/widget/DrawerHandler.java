/*
 * Handler that drives a SlidingDrawer's animation: each message whose what code is 1000 calls the
 * drawer's doAnimation, and every other code is ignored.
 */
package com.selvavik.hotel.widget;

import android.os.Handler;
import android.os.Message;

final class DrawerHandler extends Handler {

	final SlidingDrawer drawer;

	private DrawerHandler(SlidingDrawer drawer) {
		this.drawer = drawer;
	}

	DrawerHandler(SlidingDrawer drawer, byte marker) {
		this(drawer);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			this.drawer.doAnimation();
			break;
		}
	}
}
