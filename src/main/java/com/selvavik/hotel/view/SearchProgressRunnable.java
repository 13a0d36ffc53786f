/*
 * Creates and shows the search progress dialog on the main thread and stores it in the task's
 * progressDialog2, where postResult dismisses it.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.widget.CustomProgressDialog;

// 显示搜索的进度框
final class SearchProgressRunnable implements Runnable {
	final HotelSearchTask task;
	SearchProgressRunnable(HotelSearchTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		task.progressDialog2 = 
                new CustomProgressDialog(task.activity, "正在查找酒店", task);
		
		task.progressDialog2.show();
	}
}
