/*
 * Sends the caller-supplied initialMsg as a user text message, built the same way as typed text,
 * and then appends it through appendMsg.
 */
package com.selvavik.hotel.view.consumerservice;

import com.selvavik.hotel.model.ConsumerServiceMsgModel;
import com.selvavik.hotel.utility.DateUtils;

import java.util.UUID;

/**
 * 发送最初的消息runnable
 */
final class SendInitialMsgRunnable implements Runnable {
	
	final ConsumerServiceActivity activity;

	SendInitialMsgRunnable(ConsumerServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		ConsumerServiceMsgModel msg = new ConsumerServiceMsgModel(
				"user_text", activity.initialMsg);

		msg.setSendTime(DateUtils.currentTime());
		//用户发出的消息的值永远为0
		msg.setIsSended(ConsumerServiceMsgModel.MSG_ISSENDED_SEND_INIT);
		msg.setIsReaded(1);
		msg.setMsgid(UUID.randomUUID().toString());

		// Recorded as uploading before appendMsg hands the message to the adapter to send.
		activity.uploadingMsgIds.add(msg.getMsgid());
		activity.appendMsg(msg);
	}
}
