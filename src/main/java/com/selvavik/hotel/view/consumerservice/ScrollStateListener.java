/*
 * Loads older stored messages when scrolling stops at the top of the list.
 */
package com.selvavik.hotel.view.consumerservice;

import android.widget.AbsListView;

/**
 * 滚动状态的监听
 */
final class ScrollStateListener implements AbsListView.OnScrollListener {
	final ConsumerServiceActivity activity;
	
	ScrollStateListener(ConsumerServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			// Position 0 is the progress header, so it is visible only when the user has scrolled
			// to the top.
			if (activity.msgListView.getFirstVisiblePosition() == 0) {
				activity.loadMessages(false);
			}
			break;
		}
	}
}
