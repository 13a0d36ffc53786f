/*
 * Moves an InnHorizonScrollView 10 pixels left on each message with what 1. The y offset is reset
 * to 0. A caller must keep sending messages to keep it scrolling.
 */
package com.selvavik.hotel.widget;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler {
	final InnHorizonScrollView scrollView;

	ScrollHandler(InnHorizonScrollView hotelhorizontalscrollview) {
		scrollView = hotelhorizontalscrollview;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			int scrollX = scrollView.getScrollX();
			scrollView.scrollTo(scrollX - 10, 0);
			break;
		}
	}
}
