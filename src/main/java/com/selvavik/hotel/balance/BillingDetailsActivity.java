/*
 * Shows one statement entry, passed in the intent as a serializable "billing" extra and laid out
 * by BillingDetailsAdapter in an expandable list.
 */
package com.selvavik.hotel.balance;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.belverix.android.R;
import com.selvavik.hotel.model.Billing;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.InnBaseActivity;

/**
 * One statement entry (extra "billing"): its signed amount and source, then the trade date,
 * validity and order number, in an always-open group.
 */
public class BillingDetailsActivity extends InnBaseActivity {

    @InjectView(id = R.id.billingdetails_list)
    ExpandableListView listView;

    @Override
    protected final String getPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billingdetails_activity);
        setTitle("明细详情");
        setTitleClickListener(new BillingDetailsFinishListener(this));
        Billing billing = (Billing) getIntent().getSerializableExtra("billing");
        // Without an entry there is nothing to show, so the screen closes at once.
        if (billing == null) {
            finish();
            return;
        }
        // The indicator is hidden and group 0 is expanded up front, so the details show without a
        // tap.
        listView.setGroupIndicator(null);
        listView.setAdapter(new BillingDetailsAdapter(this, billing));
        listView.setOnGroupClickListener(new BillingDetailsGroupClickListener(this));
        listView.expandGroup(0);
    }
}
