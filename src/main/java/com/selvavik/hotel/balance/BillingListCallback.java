/*
 * Handles the result of a billing page request. A null result swaps in an error view with a retry
 * action. Stat 1 hands the model to EventBus subscribers as a BillingListEvent. Any other stat
 * hides the footer, stops a running pull-to-refresh and shows the server's message.
 */
package com.selvavik.hotel.balance;

import android.view.View;
import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.model.BillingListModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;

import de.greenrobot.event.EventBus;

final class BillingListCallback implements TaskCallback {
	final AccountDetailsActivity activity;

    @Override
    public final void onTaskFinished(Object obj, AsyncDialogTask asyncdialogtask, Exception exception) {
    	BillingListModel model = (BillingListModel)obj;
        if (model == null) {
            // The request failed: the error view offers a retry.
            activity.showErrorView(ExceptionMessages.getSilentErrorMessage(activity, exception), new AccountDetailsRetryListener(activity));
            // Returning here keeps the null model away from the getStat call below.
            return;
        }
        if (model.getStat() == 1) {
            EventBus.getDefault().post(new BillingListEvent(model));
        } else {
            activity.loadMoreView.setVisibility(View.INVISIBLE);
            // onRefreshComplete is called only while a refresh is running, so a failed pull stops
            // its indicator here.
            if (activity.refreshListView.isRefreshing())
                activity.refreshListView.onRefreshComplete();
            Toast.makeText(activity, model.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    BillingListCallback(AccountDetailsActivity accountdetailsactivity) {
        activity = accountdetailsactivity;
        // Nuwa hotfix: prevents class pre-verification
        Class<Hack> hack = Hack.class;
    }
}
