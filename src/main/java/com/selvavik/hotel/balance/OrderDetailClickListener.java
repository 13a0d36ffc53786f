/*
 * Opens the order details screen for the record shown by BillingDetailsAdapter, using the record's
 * inner id.
 */
package com.selvavik.hotel.balance;

import android.text.TextUtils;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.order.OrderDetailActivity;

final class OrderDetailClickListener implements android.view.View.OnClickListener {
	final BillingDetailsAdapter adapter;
	
    OrderDetailClickListener(BillingDetailsAdapter billingdetailsadapter) {
    	adapter = billingdetailsadapter;
        // Nuwa hotfix: prevents class pre-verification
        Class<Hack> hack = Hack.class;
    }

    @Override
    public final void onClick(View view) {
        // TextUtils.isEmpty covers both null and empty ids, and in either case the click does
        // nothing.
        if (TextUtils.isEmpty(adapter.billing.getInnerId()))
            return;
        OrderDetailActivity.start(adapter.context, adapter.billing.getInnerId());
    }
}
