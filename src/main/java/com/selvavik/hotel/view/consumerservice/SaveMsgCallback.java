/*
 * Saves each successful poll result to the local store. It leaves out messages whose ids are in
 * the adapter's uploadedIds, because the screen's own copy of an uploaded message is already
 * stored.
 */
package com.selvavik.hotel.view.consumerservice;

import com.selvavik.hotel.data.ConsumerServiceMsgStore;
import com.selvavik.hotel.model.ConsumerServiceMsgList;
import com.selvavik.hotel.model.ConsumerServiceMsgModel;
import com.selvavik.hotel.task.TaskListener;

import java.util.List;

/**
 * 存储消息的监听
 */
final class SaveMsgCallback implements TaskListener<ConsumerServiceMsgList> {
	
	final ConsumerServiceActivity activity;
	
	SaveMsgCallback(ConsumerServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTaskResult(ConsumerServiceMsgList result, Exception error) {
		if (result == null) {
			return;
		}
		// Any exception during filtering or saving is dropped here, so a failed save does not
		// reach the task framework.
		try {
			if (result.getStat() == 1) {
				List<ConsumerServiceMsgModel> newMsgs = result.getMsgs();
				if (newMsgs != null) {
					// the server's copy of a message this screen uploaded is kept once, as the local one
					List<ConsumerServiceMsgModel> kept = new java.util.ArrayList<ConsumerServiceMsgModel>(newMsgs);
					for (ConsumerServiceMsgModel m : newMsgs) {
						if (activity.adapter.uploadedIds.contains(m.getMsgid())) {
							kept.remove(m);
						}
					}
					// May save an empty list when every fetched message was one this screen
					// uploaded.
					ConsumerServiceMsgStore.saveMsgs(kept);
				}
			}
		} catch (Exception e) {
		}
	}
}
