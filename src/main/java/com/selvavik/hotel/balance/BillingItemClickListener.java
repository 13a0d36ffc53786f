/*
 * Opens the details screen for one billing record when its list row is clicked, passing the record
 * in the intent extras.
 */
package com.selvavik.hotel.balance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.Billing;

final class BillingItemClickListener implements android.view.View.OnClickListener {
	final BillingListAdapter adapter;
	final Billing billing;
	
    BillingItemClickListener(BillingListAdapter billinglistadapter, Billing billing1) {
        adapter = billinglistadapter;
        billing = billing1;
        // Nuwa hotfix: prevents class pre-verification
        Class<Hack> hack = Hack.class;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.activity, BillingDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The record is passed as a Serializable under the key "billing", so Billing must
        // implement Serializable and the receiving screen must read the same key.
        bundle.putSerializable("billing", billing);
        intent.putExtras(bundle);
        adapter.activity.startActivity(intent);
    }
}
