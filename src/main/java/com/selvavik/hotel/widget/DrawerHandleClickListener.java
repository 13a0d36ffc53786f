/*
 * Click handler for a SlidingDrawer handle: it does nothing while the drawer is locked, and
 * otherwise toggles it, animated or at once, according to the drawer's animateOnClick flag.
 */
package com.selvavik.hotel.widget;

import android.view.View;

final class DrawerHandleClickListener implements View.OnClickListener {

	final SlidingDrawer drawer;

	private DrawerHandleClickListener(SlidingDrawer drawer) {
		this.drawer = drawer;
	}

	DrawerHandleClickListener(SlidingDrawer drawer, byte marker) {
		this(drawer);
	}
	
	@Override
	public final void onClick(View v) {
		if (!this.drawer.locked) {
			if (this.drawer.animateOnClick) {
				this.drawer.animateToggle();
			} else {
				this.drawer.toggle();
			}
		}
	}
}
