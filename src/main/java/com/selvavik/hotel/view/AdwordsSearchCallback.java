/*
 * Handles the search task result for AdwordsActivity in three cases: an exception, a result bean,
 * or no data. On an exception or no data, it sends a message 4 carrying a text, clears mergedAds,
 * and shows autocomplete results if there are any, or otherwise the no-result view. On success, it
 * tags every item as map, drops items with a blank sitename, and posts the bean as message 200. It
 * then picks the results view or the no-result view.
 */
package com.selvavik.hotel.view;

import android.os.Message;

import com.selvavik.hotel.model.AdwordsItems;
import com.selvavik.hotel.model.SearchAdBean;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.utility.ListUtils;

import java.util.Iterator;

final class AdwordsSearchCallback implements TaskCallback {
	
	private final AdwordsActivity activity;

	AdwordsSearchCallback(final AdwordsActivity adwordsActivity) {
		this.activity = adwordsActivity;
	}

	@Override
	public final void onTaskFinished(Object data, AsyncDialogTask task,
			Exception e) {
				// The message is built up front but is sent only in the exception and no-data
				// branches.
				Message msg = Message.obtain();
				msg.what = 4;//搜索
				if (e != null) {
					msg.obj = e.getMessage();
					activity.handler.sendMessage(msg);
					activity.mergedAds = null;
					if (activity.autoCompleteAds != null
							&& ListUtils.size(activity.autoCompleteAds.result) > 0) {
						activity.showSearchResults();
					} else {
					    AdwordsActivity.showNoResult(activity);
					}
				} else if (data != null) {
					SearchAdBean mergedResult = (SearchAdBean) data;
					activity.mergedAds = mergedResult;
					// This loop reads result before any size check, so it skips a null
					// list.
					if (mergedResult.result != null)
					for (AdwordsItems item : mergedResult.result) {
						item.source = "map";
					}
					if (ListUtils.size(mergedResult.result) > 0) {
						// Removal goes through the iterator so the list can shrink while it is
						// walked; sitenames "A", blank, "B" leave just "A" and "B".
						Iterator<AdwordsItems> it = mergedResult.result
								.iterator();
						while (it.hasNext()) {
							if (ListUtils.isBlank(it.next().sitename))
								it.remove();
						}
					}
					Message.obtain(activity.handler, 200, mergedResult)
							.sendToTarget();
					// Results are shown when the filtered search list or the autocomplete list
					// still has items.
					if (ListUtils.size(mergedResult.result) > 0
							|| ListUtils.size(mergedResult.result) > 0
							|| (activity.autoCompleteAds != null && ListUtils
									.size(activity.autoCompleteAds.result) > 0)) {
						activity.showSearchResults();
					} else {
					    AdwordsActivity.showNoResult(activity);
					}
				} else {
					msg.obj = "亲,您的输入太奇怪了!";
					activity.handler.sendMessage(msg);
					activity.mergedAds = null;
					if (activity.autoCompleteAds != null
							&& ListUtils.size(activity.autoCompleteAds.result) > 0) {
						activity.showSearchResults();
					} else {
					    AdwordsActivity.showNoResult(activity);
					}
				}
	}
}
