/*
 * Turns the keyboard's send action into a user text message, built the same way as in
 * SendInitialMsgRunnable, then clears the input box.
 */
package com.selvavik.hotel.view.consumerservice;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.selvavik.hotel.model.ConsumerServiceMsgModel;
import com.selvavik.hotel.utility.DateUtils;

import java.util.UUID;

/**
 * 输入框点击发送的监听
 * 
 */
final class EditorActionListener implements TextView.OnEditorActionListener {
	final ConsumerServiceActivity activity;
	
	EditorActionListener(ConsumerServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			String text = activity.inputEdit.getText().toString();
			// Only a zero-length input is ignored; text of spaces alone is still sent.
			if (!TextUtils.isEmpty(text)) {
				ConsumerServiceMsgModel msg = new ConsumerServiceMsgModel(
						"user_text", text);

				msg.setSendTime(DateUtils.currentTime());
				msg.setIsSended(ConsumerServiceMsgModel.MSG_ISSENDED_SEND_INIT);
				msg.setIsReaded(1);
				msg.setMsgid(UUID.randomUUID().toString());

				activity.uploadingMsgIds.add(msg.getMsgid());
				activity.appendMsg(msg);
				activity.inputEdit.setText(null);
			}
			// The send action is consumed even when nothing is sent; any other action returns
			// false so the default handling runs.
			return true;
		}
		return false;
	}
}
