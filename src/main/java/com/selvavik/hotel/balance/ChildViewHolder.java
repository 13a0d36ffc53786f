/*
 * Holds a child row's label and value TextViews. BillingDetailsAdapter stores it as the row's tag
 * and reuses it when the row is recycled.
 */
package com.selvavik.hotel.balance;

import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

final class ChildViewHolder {
	final BillingDetailsAdapter adapter;
	
    ChildViewHolder(BillingDetailsAdapter billingdetailsadapter) {
    	adapter = billingdetailsadapter;
        // Nuwa hotfix: prevents class pre-verification
        Class<Hack> hack = Hack.class;
    }

    TextView typeTitle;
    TextView typeContent;
}
