/*
 * Handles the HotelCardTask result. Stat 1 posts a CardEvent with the card title on the default
 * EventBus and closes the page; any other stat shows the card's message in a toast. A null card
 * shows an error built from the exception.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.event.CardEvent;
import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Handles the HotelCardTask result. The title and fragment come from the owning WebBindCardCallback.
 */
final class WebBindCardResultCallback implements TaskCallback {
	final WebBindCardCallback owner;

	WebBindCardResultCallback(WebBindCardCallback bindCardCallback2) {
		owner = bindCardCallback2;
	}

	@Override
	public final void onTaskFinished(Object data, AsyncDialogTask task,
			Exception e) {
	    HotelCard card = (HotelCard) data; // 绑卡结果
		if (card != null) {
			if (card.getStat() == 1) {
				// The title comes from the owning callback, and the event is posted before
				// exitPage runs.
				EventBus.getDefault()
				        .post(new CardEvent(owner.title));
				owner.fragment.exitPage(); // 绑定成功，关闭自身
			}
			else
				ToastUtil.showMessageToast(owner.fragment.getActivity(), card.getMsg());
		}
		else {
			ExceptionMessages.getErrorMessage(owner.fragment.getActivity(), e);
		}
	}
}
