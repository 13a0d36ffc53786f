/*
 * Starts one poll: a SendTextTask carrying the activity's current timeline, run through
 * TaskManager without a progress dialog.
 */
package com.selvavik.hotel.view.consumerservice;

import com.selvavik.hotel.task.TaskManager;

/**
 * 从网络中获取消息的runnable
 */
final class FetchMsgRunnable implements Runnable {
	
	final ConsumerServiceActivity activity;
	
	FetchMsgRunnable(ConsumerServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		SendTextTask task = new SendTextTask(activity, activity.timeline);
		task.setShowProgress(false);
		task.addCallback(activity.fetchCallback);
		// Adds both handlers: the callback updates the screen and the listener saves the fetched
		// messages.
		task.addListener(activity.readCallback);
		TaskManager.getInstance().execute(task);
	}
}
