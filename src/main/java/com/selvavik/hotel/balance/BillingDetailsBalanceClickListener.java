/*
 * Click listener that BillingDetailsAdapter attaches to the balance row of a record's details. It
 * keeps a reference to that adapter, and its onClick takes no action.
 */
package com.selvavik.hotel.balance;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class BillingDetailsBalanceClickListener implements android.view.View.OnClickListener {
	final BillingDetailsAdapter adapter;
	
    BillingDetailsBalanceClickListener(BillingDetailsAdapter billingdetailsadapter) {
    	adapter = billingdetailsadapter;
        // Nuwa hotfix: prevents class pre-verification
        Class<Hack> hack = Hack.class;
    }

    @Override
    public final void onClick(View view) {

    }
}
