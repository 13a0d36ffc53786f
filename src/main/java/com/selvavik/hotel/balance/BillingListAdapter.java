/*
 * Adapter for the billing list on the account details screen. It reads the activity's billingList
 * on every call, so changing or replacing that list and then notifying the adapter updates the
 * rows. Each row shows the source, a formatted time and a signed, coloured amount, and a click
 * opens that record's details.
 */
package com.selvavik.hotel.balance;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.Billing;
import com.selvavik.hotel.utility.DateUtils;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.ViewHolderUtils;
import com.belverix.android.R;

final class BillingListAdapter extends BaseAdapter {
	final AccountDetailsActivity activity;

    @Override
    public final int getCount() {
        int i;
        // A null list counts as zero rows.
        if (activity.billingList == null)
            i = 0;
        else
            i = ListUtils.size(activity.billingList);
        return i;
    }

    @Override
    public final Object getItem(int i) {
        // This reads the activity's current list, so an index taken from getCount is valid only
        // until that list is replaced.
        return activity.billingList.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
    	View view1 = view;
        // A new row is inflated only when no view is offered for reuse; otherwise the recycled row
        // is bound again.
        if (view == null)
            view1 = LayoutInflater.from(activity).inflate(R.layout.balance_detail_item, null);
        ViewHolderUtils viewholderutils = ViewHolderUtils.get(view1);
        Billing billing = (Billing)getItem(i);
        if (billing != null) {
            viewholderutils.setText(R.id.trade_tv, billing.getSource());
            viewholderutils.setText(R.id.time_tv, DateUtils.formatDate(billing.getCreateTime()));
            android.widget.TextView textview = (TextView)viewholderutils.getView(R.id.money_tv);
            if (textview != null) {
                String s;
                // An empty amount clears the text, so a reused row does not keep the previous
                // record's value.
                if (!TextUtils.isEmpty(billing.getAmounts())) {
                    s = billing.getAmounts();
                    // Example: amounts "30" with direction "102" shows "-30" plus the suffix in
                    // the blacktext colour, while direction "101" would show "+30" in coralyellow.
                    if (billing.getDirection().equals("101")) {
                    	textview.setTextColor(activity.getResources().getColor(R.color.coralyellow));
                        textview.setText((new StringBuilder("+")).append(s).append("\u5143").toString());
                    } else if (billing.getDirection().equals("102")) {
                    	textview.setTextColor(activity.getResources().getColor(R.color.blacktext));
                        textview.setText((new StringBuilder("-")).append(s).append("\u5143").toString());
                    }
                } else {
                    textview.setText("");
                }
            }
        }
        // A new listener is bound on every call, so a recycled row opens the record it currently
        // shows.
        view1.setOnClickListener(new BillingItemClickListener(this, billing));
        return view1;
    }

    BillingListAdapter(AccountDetailsActivity accountdetailsactivity) {
    	activity = accountdetailsactivity;
        // Nuwa hotfix: prevents class pre-verification
        Class<Hack> hack = Hack.class;
    }
}
