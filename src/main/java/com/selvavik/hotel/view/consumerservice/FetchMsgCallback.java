/*
 * Handles each poll result. With stat 1 it stores a changed timeline, appends the new messages and
 * scrolls to them, then reports their ids as read. ReadStatusCallback then schedules the next
 * poll. With no new messages it adds a greeting to an empty list and schedules the next poll
 * itself. For a null result or any other stat, nothing here schedules another poll.
 */
package com.selvavik.hotel.view.consumerservice;

import android.text.TextUtils;

import com.selvavik.hotel.model.ConsumerServiceMsgList;
import com.selvavik.hotel.model.ConsumerServiceMsgModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.utility.DateUtils;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.List;
import java.util.UUID;

/**
 * 从网络中获取消息的callback
 */
final class FetchMsgCallback implements TaskCallback<ConsumerServiceMsgList> {
	
	final ConsumerServiceActivity activity;
	
	FetchMsgCallback(ConsumerServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTaskFinished(ConsumerServiceMsgList result, AsyncDialogTask task,
			Exception error) {
		if (result == null) {
			return;
		}
		if (result.getStat() == 1) {
			
			String t = result.getTimeline();
			// Only a non-empty timeline that differs from the current one is saved, so an empty
			// reply does not erase the stored point.
			if (!TextUtils.isEmpty(t) && !t.equals(activity.timeline)) {
				activity.timeline = t;
				PrefsUtil.putString(activity, "FIELD_TIMELINE", activity.timeline);
			}
			
			List<ConsumerServiceMsgModel> newMsgs = result.getMsgs();
			if (newMsgs != null && !newMsgs.isEmpty()) {
				StringBuilder builder = new StringBuilder();
				for (ConsumerServiceMsgModel msg : newMsgs) {
					activity.adapter.add(msg);
					// Ids are joined with a trailing comma; messages "a" and "b" give "a,b,".
					builder.append(msg.getMsgid()).append(",");
				}
				
				activity.newMsgPosition = activity.adapter.getCount() - 1;
				activity.scrollToBottom();
				
				String ids = builder.toString();
				if (!"".equals(ids)) {
					// The read report runs without a progress dialog; its callback posts the next
					// poll, so polling continues only after this task finishes.
					ReadStatusTask readTask = new ReadStatusTask(activity, ids, 0);
					readTask.setShowProgress(false);
					readTask.addCallback(new ReadStatusCallback(this));
					TaskManager.getInstance().execute(readTask);
				}
			} else {
				// The greeting is added only to the screen; it is not saved to the store and is
				// not added to uploadingMsgIds.
				if (activity.adapter.isEmpty()) {
					ConsumerServiceMsgModel msg = new ConsumerServiceMsgModel(
							"text", "您好，有问题请在这里反馈");
					msg.setSendTime(DateUtils.currentTime());
					msg.setIsReaded(1);
					msg.setMsgid(UUID.randomUUID().toString());

					activity.adapter.add(msg);
					activity.newMsgPosition = activity.adapter.getCount() - 1;
					activity.scrollToBottom();
				}
				
				if (!activity.paused) {
					// postDelayed takes milliseconds, so the next poll comes 10 seconds later.
					activity.handler.postDelayed(activity.pollRunnable, 10 * 1000);
				}
			}
		} else {
			String msg = result.getMsg();
			ToastUtil.showToastWithDuration(activity, msg, ToastUtil.durationLong).show();
		}
	}
}
