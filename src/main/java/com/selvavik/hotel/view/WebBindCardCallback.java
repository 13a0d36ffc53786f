/*
 * JS bridge callback for binding a membership card. On a stat other than 1 it closes the progress
 * dialog and shows the message. Otherwise it starts a HotelCardTask with the card title and
 * reports through WebBindCardResultCallback.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.HotelCardTask;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.webhacker.JsResponseCallback;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.Map;

final class WebBindCardCallback implements JsResponseCallback {
	final WebViewFragment fragment;
	final String title;

	WebBindCardCallback(WebViewFragment webViewFragment, String cardTitle) {
		fragment = webViewFragment;
		title = cardTitle;
	}

	@Override
	public final void onResult(Map<String, Object> result,
			AsyncDialogTask task, int stat, String message) {
		if (stat != 1) {

			// The dialog is closed here because no follow-up task will take it over on this path.
			if (task.getProgressDialog() != null
					&& task.getProgressDialog().isShowing()) { // 确保关闭等待框
				task.getProgressDialog().dismiss();
			}

			if (!TextUtils.isEmpty(message)) {
				ToastUtil
						.showToastWithDuration(fragment.getActivity(), message,
								ToastUtil.durationShort).show();
			}

			return;
		}
		HotelCardTask cardTask = new HotelCardTask(fragment.getActivity(),
				title, "正在绑定会员卡");
		// The new task reuses the first task's dialog, so one wait indicator covers both requests.
		cardTask.setProgressDialog(task.getProgressDialog()); // 共用同一个progress
		cardTask.addCallback(new WebBindCardResultCallback(this));
		TaskManager.getInstance().execute(cardTask);
	}
}
