/*
 * Click listener that BillingDetailsAdapter attaches to the trade-date row when binding it. It
 * keeps a reference to the adapter, and its onClick takes no action.
 */
package com.selvavik.hotel.balance;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class BillingDetailsChildClickListener implements android.view.View.OnClickListener {
	final BillingDetailsAdapter adapter;

    BillingDetailsChildClickListener(BillingDetailsAdapter billingdetailsadapter) {
    	adapter = billingdetailsadapter;
        // Nuwa hotfix: prevents class pre-verification
        Class<Hack> hack = Hack.class;
    }

    @Override
    public final void onClick(View view) {

    }
}
