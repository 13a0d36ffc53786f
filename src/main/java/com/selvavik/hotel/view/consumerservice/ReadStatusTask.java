/*
 * Background task that sends a comma-joined list of message ids and a read flag to
 * InnmallApi.updateMessages. The returned value is what the task's callbacks receive.
 */
package com.selvavik.hotel.view.consumerservice;

import android.content.Context;

import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;

/**
 * 更新读取状态的任务
 * 
 */
public final class ReadStatusTask extends AsyncDialogTask {

	String msgIds;
	int readFlag;

	@Override
	protected final Object fetchData() {
		return InnmallApi.updateMessages(msgIds, readFlag);
	}

	public ReadStatusTask(Context context, String msgIds, int readFlag) {
		super(context);
		this.msgIds = msgIds;
		this.readFlag = readFlag;
	}
}
