/*
 * Pull-to-refresh handler for the billing list. It resets paging, empties the shown rows and
 * reloads the first page for the activity's current query key.
 */
package com.selvavik.hotel.balance;

import android.view.View;
import android.widget.ListView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.widget.PullToRefresh.PullToRefreshBase;

import java.util.ArrayList;

final class AccountDetailsRefreshListener implements com.selvavik.hotel.widget.PullToRefresh.OnRefreshListener<ListView> {
	final AccountDetailsActivity activity;

    AccountDetailsRefreshListener(AccountDetailsActivity accountdetailsactivity) {
    	activity = accountdetailsactivity;
        // Nuwa hotfix: prevents class pre-verification
        Class<Hack> hack = Hack.class;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
        // This must run before the load call below, because that call reads pageIndex after the
        // reset.
        activity.resetPageIndex();
        // The footer is hidden while the fresh load runs.
        activity.loadMoreView.setVisibility(View.INVISIBLE);
        // A new empty list is assigned rather than clearing the old one in place.
        // BillingListAdapter reads activity.billingList on every call, so it picks up the
        // replacement.
        activity.billingList = new ArrayList();
        // Notifying here drops the old rows from the screen while the new page is loading.
        activity.billingAdapter.notifyDataSetChanged();
        // The page index is passed as a string, matching the other billing loads.
        // LoadNextPageListener makes the same call with true instead of false.
        activity.loadBillingList(activity.queryKey, String.valueOf(activity.pageIndex), false);
    }
}
