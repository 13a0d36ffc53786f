/*
 * Adapter observer for MViewPager: a data change and an invalidation both lead to the same
 * dataSetChanged call on the pager.
 */
package com.selvavik.hotel.widget;

import android.database.DataSetObserver;

final class PagerDataObserver extends DataSetObserver {

	final MViewPager pager;

	private PagerDataObserver(MViewPager pager) {
		this.pager = pager;
	}

	PagerDataObserver(MViewPager pager, byte marker) {
		this(pager);
	}

	@Override
	public final void onChanged() {
		pager.dataSetChanged();

	}

	@Override
	public final void onInvalidated() {
		pager.dataSetChanged();
	}
}
