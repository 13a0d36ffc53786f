/*
 * Handles the end of the ad-results load for AdwordsActivity. A non-null list is stored on the
 * activity and sent to the activity's handler as message what 2. It then builds the tab pager from
 * the list and the city's saved AdwordsItems, and turns on the keyword input with the soft
 * keyboard. When the result is null and an exception is present, the error goes to the network
 * container with a PopupClickListener and the contents view is hidden. A null result with no
 * exception changes nothing on screen.
 */
package com.selvavik.hotel.view;

import android.os.Message;
import android.view.View;

import com.selvavik.hotel.data.AdwordsHistoryDao;
import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.model.AdwordsItems;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.view.adapters.AdwordsFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

final class AdwordsLoadCallback implements TaskCallback {
    final AdwordsActivity activity;
    final Message message;

    AdwordsLoadCallback(AdwordsActivity activity, Message message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void onTaskFinished(final Object result, AsyncDialogTask task,
                                     Exception exception) {
        // The cast result is stored on the activity before the null check, so a failed load also
        // leaves activity.adResults null.
        activity.adResults = (List) result;
        if (activity.adResults != null) {
            message.obj = activity.adResults;
            message.what = 2;
            activity.handler.sendMessage(message);

            ArrayList<AdwordsItems> itemsList = AdwordsHistoryDao.getAdwordsItems(InnmallApp.getInstance(), activity.city);
            activity.pagerAdapter = new AdwordsFragmentPagerAdapter(
                    activity.getSupportFragmentManager(), activity.adResults,
                    activity, activity.city, activity.searchOption, itemsList);
            activity.viewPager.setAdapter(activity.pagerAdapter);

            // A limit of 1 keeps one page on each side of the current page alive.
            activity.viewPager.setOffscreenPageLimit(1);

            // The tabs are bound after the adapter is set, so they read the pages of the new
            // adapter.
            activity.slidingTabs.setViewPager(activity.viewPager);
            activity.slidingTabs
                    .setOnPageChangeListener(new PageChangeKeyboardListener(this));

            activity.title.addTextWatcher(new SearchTextWatcher(activity));

            activity.keywordInput.setEnabled(true);
            activity.keywordInput.setCursorVisible(true);
            activity.inputMethodManager.showSoftInput(activity.keywordInput, 0,
                    activity.keyboardReceiver);

        } else if (exception != null) {
            // This local message shadows the Message field, which is only used on the success
            // path.
            String message = ExceptionMessages.getSilentErrorMessage(activity, exception);
            activity.netContainer.showError(message, new PopupClickListener(activity));
            activity.contentsView.setVisibility(View.GONE);
        }
    }
}
