/*
 * Background task whose fetchData passes its text value, which FetchMsgRunnable fills with the
 * activity's timeline, to InnmallApi.getNewMessages and returns the result.
 */
package com.selvavik.hotel.view.consumerservice;

import android.content.Context;

import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;

/**
 * 拉取客服消息的任务
 * 
 */
public final class SendTextTask extends AsyncDialogTask {

	String text;

	@Override
	protected final Object fetchData() {
		return InnmallApi.getNewMessages(text);
	}

	public SendTextTask(Context context, String text) {
		super(context);
		this.text = text;
	}
}
