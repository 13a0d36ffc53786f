/*
 * Loads one page of stored messages off the main thread, starting at activity.queryOffset. It
 * posts the results and the header state back through the activity's Handler, and ends by starting
 * a poll.
 */
package com.selvavik.hotel.view.consumerservice;

import com.selvavik.hotel.data.ConsumerServiceMsgStore;
import com.selvavik.hotel.model.ConsumerServiceMsgModel;

import java.util.List;

/**
 * 加载数据库消息的线程
 */
final class LoadMsgThread extends Thread {
	
	final ConsumerServiceActivity activity;
	final boolean refresh;

	LoadMsgThread(ConsumerServiceActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public final void run() {
		boolean isFullPage = false;
		List<ConsumerServiceMsgModel> msgs = ConsumerServiceMsgStore.queryMsgs(activity.queryOffset);
		if (msgs != null && !msgs.isEmpty()) {
			// A page of 20 or more is taken to mean older messages may remain; fewer, or none,
			// shows the no-more state.
			isFullPage = msgs.size() >= 20;
			activity.handler.post(new ShowLocalMsgsRunnable(this, msgs));
		}

		if (!isFullPage) {
			activity.handler.post(new NoMoreMsgsRunnable(this));
		} else {
			activity.handler.post(new MoreMsgsRunnable(this));
		}
		// Cleared only after the result runnables are posted, so a new load cannot start before
		// this page is queued. schedulePoll then runs after every load, including loads started by
		// scrolling.
		activity.isLoading = false;
		activity.schedulePoll();
	}
}
