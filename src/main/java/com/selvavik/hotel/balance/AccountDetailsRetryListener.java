/*
 * Retry action for the error view that BillingListCallback shows. It puts the loading view back
 * first and then asks the activity to repeat the load.
 */
package com.selvavik.hotel.balance;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class AccountDetailsRetryListener implements android.view.View.OnClickListener {
	final AccountDetailsActivity activity;
	
    AccountDetailsRetryListener(AccountDetailsActivity accountdetailsactivity) {
        activity = accountdetailsactivity;
        // Nuwa hotfix: prevents class pre-verification
        Class<Hack> hack = Hack.class;
    }

    @Override
    public final void onClick(View view) {
        activity.showLoadingView();
        activity.retryLoad();
    }
}
