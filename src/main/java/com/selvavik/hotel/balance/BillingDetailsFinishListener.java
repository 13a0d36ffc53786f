/*
 * Click listener that closes the billing details screen: a click on the view it is attached to
 * calls finish on the activity passed at construction.
 */
package com.selvavik.hotel.balance;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class BillingDetailsFinishListener implements android.view.View.OnClickListener {
	final BillingDetailsActivity activity;

    BillingDetailsFinishListener(BillingDetailsActivity billingdetailsactivity) {
    	activity = billingdetailsactivity;
        // Nuwa hotfix: prevents class pre-verification
        Class<Hack> hack = Hack.class;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
