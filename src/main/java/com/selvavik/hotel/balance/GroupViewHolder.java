/*
 * Holds the group header's TextViews. BillingDetailsAdapter stores it as the header's tag and
 * fills payView or incomeView depending on which layout was inflated.
 */
package com.selvavik.hotel.balance;

import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

final class GroupViewHolder {
	final BillingDetailsAdapter adapter;
	
    GroupViewHolder(BillingDetailsAdapter billingdetailsadapter) {
    	adapter = billingdetailsadapter;
        // Nuwa hotfix: prevents class pre-verification
        Class<Hack> hack = Hack.class;
    }

    TextView incomeView;
    TextView payView;
    TextView typeView;
}
