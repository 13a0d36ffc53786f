/*
 * Handles the result of the recommended-words task for AdwordsActivity. A result with stat 1 is
 * stored on the activity, and its items are tagged as recommends, with a title flag on the first
 * one. The activity then merges its three result sets and posts the merged bean to its handler as
 * message 5. If there are no recommendations, the activity still shows existing autocomplete or
 * search results, and otherwise shows its no-result view.
 */
package com.selvavik.hotel.view;

import android.os.Message;

import com.selvavik.hotel.model.AdwordsItems;
import com.selvavik.hotel.model.SearchAdBean;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.utility.ListUtils;

/** 热词callback */
final class AdwordsRecommendCallback implements TaskCallback {
	
	private final AdwordsActivity activity;

	AdwordsRecommendCallback(final AdwordsActivity adwordsActivity) {
		this.activity = adwordsActivity;
	}

	@Override
	public final void onTaskFinished(Object data, AsyncDialogTask task,
			Exception e) {
				SearchAdBean suggestionResult = (SearchAdBean) data;
				if (suggestionResult != null && suggestionResult.getStat() == 1) {
					activity.suggestionAds = suggestionResult;
					if (ListUtils.size(suggestionResult.result) > 0) {
						// 给热词来至字段赋值
						int index = 0;
						for (AdwordsItems item : suggestionResult.result) {
							// Only the first item of the group carries showRecommendTitle; every
							// item gets the same source tag.
							if (index == 0) {
								item.showRecommendTitle = true;
							}
							item.source = "recommends";
							index++;
						}
						activity.showSearchResults();
						// Merges the autocomplete, search and recommend beans in that argument
						// order, after the results view is already visible.
						SearchAdBean mergedAds = AdwordsActivity.mergeSearchResults(
								activity.autoCompleteAds, activity.mergedAds,
								activity.suggestionAds);
						Message.obtain(activity.handler,
								5, mergedAds)
								.sendToTarget();
					}
					else if ((activity.autoCompleteAds != null && ListUtils
							.size(activity.autoCompleteAds.result) > 0)
							|| (activity.mergedAds != null && ListUtils
									.size(activity.mergedAds.result) > 0)) {
						// 已有自动补全或搜索结果，显示搜索结果
						activity.showSearchResults();
					}
					else {
					    AdwordsActivity.showNoResult(activity);
					}
				}
				else {
					// A null result or a stat other than 1 falls back to whatever autocomplete or
					// search data the activity already holds.
					if ((activity.autoCompleteAds != null && ListUtils
							.size(activity.autoCompleteAds.result) > 0)
							|| (activity.mergedAds != null && ListUtils
									.size(activity.mergedAds.result) > 0)) {
						// 已有自动补全或搜索结果，显示搜索结果
						activity.showSearchResults();
					}
					else {
					    AdwordsActivity.showNoResult(activity);
					}
				}	
	}
}
