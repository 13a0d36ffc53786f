/*
 * Retry action that reruns the search with the activity's searchOption, which HotelSearchTask
 * updates only after a successful search.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class SearchRetryClickListener implements android.view.View.OnClickListener {
	final HotelSearchTask task;
	
	SearchRetryClickListener(HotelSearchTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(View v) {
		task.activity.doSearch(task.activity.searchOption);
	}

	
}
