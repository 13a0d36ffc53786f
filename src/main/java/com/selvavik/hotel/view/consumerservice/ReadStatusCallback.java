/*
 * Runs when the read-status report ends, whatever its result or error, and schedules the next poll
 * 10 seconds later unless the screen is paused.
 */
package com.selvavik.hotel.view.consumerservice;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;

/**
 * 标记消息已读的回调
 */
final class ReadStatusCallback implements TaskCallback {
	final FetchMsgCallback parent;
	
	ReadStatusCallback(FetchMsgCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onTaskFinished(Object result, AsyncDialogTask task, Exception error) {
		if (!parent.activity.paused) {
			parent.activity.handler.postDelayed(parent.activity.pollRunnable, 10 * 1000);
		}
	}
}
