/*
 * Sends a single tap to the layout's left or right click listener, depending on which half of its
 * width was touched.
 */
package com.selvavik.hotel.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/*
 * 单击手势处理：按点击位置在左半边或右半边分别回调
 */
final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

	final InnFrameLayout layout;

	TapGestureListener(InnFrameLayout frameLayout) {
		layout = frameLayout;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent event) {
		// Integer halving: with width 301 the split is at 150, so a tap at x 150.0 goes to the
		// right listener.
		if (event.getX() < layout.getWidth() / 2) {
			if (layout.leftClickListener != null) {
				layout.leftClickListener.onClick(layout);
			}
		} else {
			if (layout.rightClickListener != null) {
				layout.rightClickListener.onClick(layout);
			}
		}
		// The tap is consumed even when no listener is set for that side.
		return true;
	}
}
