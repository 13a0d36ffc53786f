/*
 * Feeds an ExpandableListView with a single billing record. There is one group header showing the
 * signed amount and the source, and three child rows showing trade date, validity date and order
 * number, each under a label string. Each row is inflated once, its TextViews are kept in a holder
 * stored as the view tag, and later bindings reuse that holder. Child rows get click listeners
 * when they are bound, and the order-number row opens the order details for the record.
 */
package com.selvavik.hotel.balance;

import android.text.Spanned;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.Billing;
import com.selvavik.hotel.utility.DateUtils;
import com.belverix.android.R;

public final class BillingDetailsAdapter extends BaseExpandableListAdapter {
    /**
     * Group and child type values must lie between 0 and one less than the counts returned by
     * getGroupTypeCount and getChildTypeCount, because the list keeps one recycle pool per type.
     */
    public static int groupTypePay = 0;
    public static int groupTypeIncome = 1;
    public static int childTypeNormal = 0;
    public static int childTypeLine = 1;
    Context context;
    Billing billing;
    private LayoutInflater inflater;

    public BillingDetailsAdapter(Context context, Billing billing) {
        this.context = context;
        this.billing = billing;
        inflater = LayoutInflater.from(context);
        // Nuwa hotfix: prevents class pre-verification
        Class<Hack> hack = Hack.class;
    }

    @Override
    public final int getGroupCount() {
        // The adapter only shows the single Billing passed to the constructor, so there is exactly
        // one group.
        return 1;
    }
    @Override
    public final int getChildTypeCount() {
        // There are two child layouts, matching the two values that getChildType can return.
        return 2;
    }

    @Override
    public final int getGroupTypeCount() {
        return 2;
    }

    @Override
    public final int getChildrenCount(int i) {
        // Each group has child positions 0 to 2, which hold trade date, validity date and order
        // number.
        return 3;
    }

    @Override
    public final Object getChild(int i, int j) {
        String s;
        switch (j) {
            case 0:
                s = billing.getCreateTime();
                break;
            case 1:
                s = billing.getFailDate();
                break;
            case 2:
                s = billing.getOrderID();
                break;
            case 3:
                s = (new StringBuilder()).append(billing.getAmountLefts()).append("\u5143").toString();
                break;
            default:
                s = billing.toString();
                break;
        }
        return s;
    }

    @Override
    public final long getChildId(int i, int j) {
        // Every child gets the group position as its id. Since hasStableIds returns false, the
        // list does not depend on these ids being unique.
        return (long)i;
    }

    @Override
    public final int getChildType(int i, int j) {
        int l;
        // Position 2, the order number, uses the normal layout. Positions 0 and 1 use the line
        // layout.
        switch (j) {
            case 2:
                l = childTypeNormal;
                break;
            default:
                l = childTypeLine;
                break;
        }
        return l;
    }

    @Override
    public final View getChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup) {
        ChildViewHolder childviewholder;
        // A new row is built only when no recycled view is offered. Views are recycled by child
        // type, so a reused view already has the layout and holder for that type.
        if (view == null) {
            childviewholder = new ChildViewHolder(this);
            switch (getChildType(i, j)) {
                case 0:
                    view = inflater.inflate(R.layout.item_child_normal, null);
                    break;
                case 1:
                	view = inflater.inflate(R.layout.item_child_line, null);
                    break;
                default:
                    break;
            }
            // Both child layouts must contain these two ids, because the holder is filled the same
            // way for either type.
            childviewholder.typeTitle = (TextView)view.findViewById(R.id.child_tv_typeTitle);
            childviewholder.typeContent = (TextView)view.findViewById(R.id.child_tv_typeContent);
            view.setTag(childviewholder);
        } else {
            childviewholder = (ChildViewHolder)view.getTag();
        }
        switch (j) {
            case 0:
                String date = (String)getChild(i, j);
                childviewholder.typeTitle.setText(context.getString(R.string.item_tradeDate));
                // Dates come from Billing as strings and go through DateUtils.formatDate before
                // they are displayed.
                childviewholder.typeContent.setText(DateUtils.formatDate(date));
                // The listener is created on each bind and set on the row view itself.
                view.setOnClickListener(new BillingDetailsChildClickListener(this));
                break;
            case 1:
                String fail_date = (String)getChild(i, j);
                childviewholder.typeTitle.setText(context.getString(R.string.item_validityPeriod));
                childviewholder.typeContent.setText(DateUtils.formatDate(fail_date));
                break;
            case 2:
                String orderId = (String)getChild(i, j);
                childviewholder.typeTitle.setText(context.getString(R.string.item_order_num));
                childviewholder.typeContent.setText(orderId);
                // Clicking the order row opens the order details, unless the record has an empty
                // inner id.
                view.setOnClickListener(new OrderDetailClickListener(this));
                break;
            case 3:
                String balance = (String)getChild(i, j);
                childviewholder.typeTitle.setText(context.getString(R.string.item_balance));
                childviewholder.typeContent.setText(balance);
                view.setOnClickListener(new BillingDetailsBalanceClickListener(this));
                break;
            default:
            	break;
        }
        return view;
    }

    @Override
    public final int getGroupType(int i) {
        // This always returns the pay type, so getGroupView always inflates the pay layout and
        // sets payView.
        return groupTypePay;
    }

    @Override
    public final Object getGroup(int i) {
        return billing;
    }

    @Override
    public final long getGroupId(int i) {
        return (long)i;
    }

    @Override
    public final View getGroupView(int i, boolean flag, View view, ViewGroup viewgroup) {
        GroupViewHolder groupviewholder;
        // The value starts empty, so a direction other than "101" or "102" shows the amount with
        // no sign.
        String value = "";
        if (view == null) {
            groupviewholder = new GroupViewHolder(this);
            switch (getGroupType(i)) {
                case 0:
                	view = inflater.inflate(R.layout.item_parent_group_pay, null);
                    groupviewholder.payView = (TextView)view.findViewById(R.id.item_tv_pay);
                    break;
                case 1:
                	view = inflater.inflate(R.layout.item_parent_group_income, null);
                    groupviewholder.incomeView = (TextView)view.findViewById(R.id.item_tv_income);
                    break;
                default:
                    break;
            }
            groupviewholder.typeView = (TextView)view.findViewById(R.id.item_tv_type);
            view.setTag(groupviewholder);
        } else {
            groupviewholder = (GroupViewHolder)view.getTag();
        }
        // getDirection must not return null, because equals is called on it.
        if (billing.getDirection().equals("102")) {
        	value = "- ";
        } else if (billing.getDirection().equals("101")) {
        	value = "+ ";
        }
        // Example: direction "101" with amounts "50" gives "+ 50" followed by the one-character
        // suffix, five characters in all.
        value = (new StringBuilder(value)).append(billing.getAmounts()).append("\u5143").toString();
        SpannableString spannablestring = new SpannableString(value);
        // This shrinks only the last character, the suffix, to half size. In the example above the
        // span covers index 4 to 5.
        spannablestring.setSpan(new RelativeSizeSpan(0.5F), value.length() - 1, value.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        groupviewholder.payView.setText(spannablestring);
        groupviewholder.typeView.setText(billing.getSource());
        return view;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int i, int j) {
        // Child clicks are handled by the listeners that getChildView sets on the row views.
        return false;
    }
}
