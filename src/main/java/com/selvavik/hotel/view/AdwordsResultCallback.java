/*
 * Handles the finished ad search task for AdwordsActivity: it drops result items with a blank
 * sitename, tags the rest with source "map", and stores the result in the activity's
 * autoCompleteAds and mergedAds fields. It then calls either showSearchResults or showNoResult on
 * the activity. The Message given at construction is filled with what 1 and the result and is
 * posted through the activity's handler when the keyword box has text, or with obj null when the
 * task returned null.
 */
package com.selvavik.hotel.view;

import android.os.Message;

import com.selvavik.hotel.model.AdwordsItems;
import com.selvavik.hotel.model.SearchAdBean;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.utility.ListUtils;

import java.util.Iterator;
import java.util.List;

/** The Class AdwordsResultCallback.
 * 
 *
 */
final class AdwordsResultCallback implements TaskCallback
{

	/** The message. */
	final Message message;

	/** The activity. */
	final AdwordsActivity activity;

	/**
	 * Instantiates a new adwords result callback.
	 *
	 * @param adwordsActivity the param adwords activity
	 * @param msg the param message
	 */
	AdwordsResultCallback(AdwordsActivity adwordsActivity, Message msg)
	{
		this.activity = adwordsActivity;
		this.message = msg;
	}

	/* (non-Javadoc)
	 * @see com.selvavik.hotel.task.TaskCallback#onAdwordsResult(java.lang.Object, com.selvavik.hotel.task.AsyncDialogTask, java.lang.Exception)
	 */
	@Override
	public final void onTaskFinished(Object data, AsyncDialogTask task, Exception exception)
	{
		
		SearchAdBean result = null;
		result = (SearchAdBean) data;
		if (result != null)
		{
			int n = ListUtils.size(result.result);
			if (n > 0)
			{	
				// Removal goes through the iterator, so the list can shrink during the loop
				// without a ConcurrentModificationException.
				List<AdwordsItems> mAdwordList = result.result;
				Iterator<AdwordsItems> iterator = mAdwordList.iterator();
				while (iterator.hasNext())
					if (ListUtils.isBlank(iterator.next().sitename))
						iterator.remove();
			}

			// Tagging runs after filtering, so only the items that survived get source "map".
			List<AdwordsItems> mList = result.result;
			if (mList != null)
			{
				Iterator<AdwordsItems> itor = mList.iterator();
				while (itor.hasNext())
					 itor.next().source = "map";
			}

			message.obj = result;
			message.what = 1;
			// The result is kept and posted only while the keyword box has text. An empty box
			// clears both ad fields, and no message is sent on this path.
			int j = activity.keywordInput.getText().length();
			if ( j> 0)
			{
				activity.autoCompleteAds = result;
				activity.mergedAds = null;
				activity.handler.sendMessage(message);
				activity.searchMode = "byMap";
			} else {
				activity.autoCompleteAds = null;
				activity.mergedAds = null;
			}
			
			
			
			// The size is taken again after filtering, so a list made only of blank-sitename items
			// falls through to the autoCompleteAds check.
			int k = ListUtils.size(result.result);
			if (k > 0)
				activity.showSearchResults();
			else {
				if (activity.autoCompleteAds!= null&&ListUtils.size(activity.autoCompleteAds.result) > 0) {
					activity.showSearchResults();
				} else {
					AdwordsActivity.showNoResult(activity);
				}
			}
		} else {
			
			// A null result keeps whatever autoCompleteAds held from an earlier callback. The
			// handler still gets a message with obj null.
			if (activity.autoCompleteAds!= null&&ListUtils.size(activity.autoCompleteAds.result) > 0) {
				activity.showSearchResults();
			} else {
				AdwordsActivity.showNoResult(activity);
			}
			message.obj = null;
			message.what = 1;
			activity.handler.sendMessage(message);
			
		}
	
		

	}
}
