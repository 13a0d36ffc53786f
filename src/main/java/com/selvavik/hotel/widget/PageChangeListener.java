/*
 * Callback contract for pager scroll offsets, scroll-state changes and page selection.
 */
package com.selvavik.hotel.widget;

public interface PageChangeListener {
	void onPageScrolled(int position, float positionOffset);

	void onPageScrollStateChanged(int state);

	void onPageSelected(int position);
}
