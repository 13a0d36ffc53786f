/*
 * Background task that uploads one message, made of a session id, text content, an image URL and a
 * thumbnail URL, through InnmallApi.uploadMessage. Network and HTTP failures propagate from
 * fetchData as IOException or HttpException.
 */
package com.selvavik.hotel.view.consumerservice;

import android.content.Context;

import com.selvavik.hotel.http.exception.HttpException;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;

import java.io.IOException;

/**
 * 上传单条消息的任务
 * 
 */
public final class UploadMsgTask extends AsyncDialogTask {

	String sessionId;
	String content;
	String imageUrl;
	String thumbUrl;

	@Override
	protected final Object fetchData() throws IOException, HttpException {
		return InnmallApi.uploadMessage(sessionId, content, imageUrl, thumbUrl);
	}

	public UploadMsgTask(Context context, String sessionId, String content, String imageUrl, String thumbUrl) {
		super(context);
		this.sessionId = sessionId;
		this.content = content;
		this.imageUrl = imageUrl;
		this.thumbUrl = thumbUrl;
	}
}
