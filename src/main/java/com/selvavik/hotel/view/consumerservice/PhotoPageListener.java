/*
 * Keeps the photo viewer's "current/total" title in step with the pager, using the size of the
 * list it was given.
 */
package com.selvavik.hotel.view.consumerservice;

import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * 图片查看页面的监听
 */
final class PhotoPageListener extends ViewPager.SimpleOnPageChangeListener {
	
	final ConsumerServicePhotoActivity activity;
	final List msgList;
	
	PhotoPageListener(ConsumerServicePhotoActivity activity, List list) {
		this.activity = activity;
		msgList = list;
	}

	@Override
	public final void onPageSelected(int index) {
		// Selecting index 2 of a 4-item list sets the title to "3/4".
		activity.titleBar.setCenterText(ConsumerServicePhotoActivity.formatPageIndicator(index, msgList.size()));
	}
}
