/*
 * Handler for the load-more footer: it hides the footer and requests the next page for the current
 * query key.
 */
package com.selvavik.hotel.balance;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class LoadNextPageListener implements android.view.View.OnClickListener {
	final AccountDetailsActivity activity;

    LoadNextPageListener(AccountDetailsActivity accountdetailsactivity) {
    	activity = accountdetailsactivity;
        // Nuwa hotfix: prevents class pre-verification
        Class<Hack> hack = Hack.class;
    }

    @Override
    public final void onClick(View view) {
        activity.loadMoreView.setVisibility(View.INVISIBLE);
        // The pre-increment stores the new page number before converting it to a string. For
        // example, from pageIndex 1 the page "2" is requested and the field stays at 2.
        activity.loadBillingList(activity.queryKey, String.valueOf(++activity.pageIndex), true);
    }
}
