/*
 * Group click handler for the billing details list, holding the activity it was created for.
 */
package com.selvavik.hotel.balance;

import android.view.View;
import android.widget.ExpandableListView;

import cn.jiajixin.nuwa.Hack;

final class BillingDetailsGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final BillingDetailsActivity activity;

    BillingDetailsGroupClickListener(BillingDetailsActivity billingdetailsactivity) {
    	activity = billingdetailsactivity;
        // Nuwa hotfix: prevents class pre-verification
        Class<Hack> hack = Hack.class;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView expandablelistview, View view, int i, long l) {
        // Returning true marks every group click as handled, so ExpandableListView skips its own
        // expand and collapse on tap.
        return true;
    }
}
