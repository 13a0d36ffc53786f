/*
 * Turns a text sent by broadcast into a new outgoing user text message and hands it to the
 * activity to append. Missing or empty text is ignored. The message gets the current time, a
 * pending send state, a read flag and a random UUID as its local id. That id is put into
 * uploadingMsgIds before appendMsg is called, so the message already counts as being sent when it
 * is appended.
 */
package com.selvavik.hotel.view.consumerservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selvavik.hotel.model.ConsumerServiceMsgModel;
import com.selvavik.hotel.utility.DateUtils;

import java.util.UUID;

/**
 * Sends the text another page broadcasts (extra "msg", e.g. a sendmsg:// link) as a user message.
 */
final class SendMsgReceiver extends BroadcastReceiver {
    final ConsumerServiceActivity activity;

    SendMsgReceiver(ConsumerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String text = intent.getStringExtra("msg");
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ConsumerServiceMsgModel msg = new ConsumerServiceMsgModel(ConsumerServiceMsgModel.MSG_TYPE_USER_TEXT, text);
        msg.setSendTime(DateUtils.currentTime());
        msg.setIsSended(ConsumerServiceMsgModel.MSG_ISSENDED_SEND_INIT);
        msg.setIsReaded(1);
        msg.setMsgid(UUID.randomUUID().toString());
        activity.uploadingMsgIds.add(msg.getMsgid());
        activity.appendMsg(msg);
    }
}
