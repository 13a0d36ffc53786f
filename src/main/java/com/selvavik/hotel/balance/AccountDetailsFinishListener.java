/*
 * Click listener that closes the account details screen: a click on the view it is attached to
 * calls finish on the activity given at construction.
 */
package com.selvavik.hotel.balance;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class AccountDetailsFinishListener implements View.OnClickListener {
	final AccountDetailsActivity activity;

    AccountDetailsFinishListener(AccountDetailsActivity accountdetailsactivity) {
    	activity = accountdetailsactivity;
        // Nuwa hotfix: prevents class pre-verification
        Class<Hack> hack = Hack.class;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
