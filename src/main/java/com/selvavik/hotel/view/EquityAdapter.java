/*
 * List adapter that shows the equities of the card currently held by MemberCardDetailActivity.
 * Count and items are read from activity.card on every call, so after the activity swaps its card,
 * notifyDataSetChanged picks up the new list. Each row shows the equity title and one grey text
 * line per non-empty info string, rebuilt on every bind.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.utility.ViewUtility;
import com.belverix.android.R;

final class EquityAdapter extends BaseAdapter {

    final MemberCardDetailActivity activity;

    EquityAdapter(MemberCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isEnabled(int position) {
        // All rows are display-only: returning false makes none of them clickable or selectable.
        return false;
    }

    @Override
    public final int getCount() {
        // A null equity list counts as empty, so no rows are shown and getItem is never reached.
        return activity.card.getEquities() == null ? 0 : activity.card.getEquities().size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.card.getEquities() == null ? null : activity.card.getEquities().get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        EquityViewHolder holder = null;
        if (view == null) {
            // Inflated with a null parent, so the root layout_ attributes of the item layout are
            // not applied.
            view = LayoutInflater.from(activity).inflate(
                    R.layout.membercard_equity_list_item, null);

            holder = new EquityViewHolder(this);
            holder.titleTv = (TextView) view.findViewById(R.id.title_tv);
            holder.infoView = (ViewGroup) view.findViewById(R.id.info_view);

            view.setTag(holder);
        } else {
            holder = (EquityViewHolder) view.getTag();
        }

        HotelCard.Equity equity = (HotelCard.Equity) getItem(position);
        if (equity != null) {
            holder.titleTv.setText(equity.getTitle());

            // Cleared first because a recycled row still holds the text views of the equity it
            // showed before.
            holder.infoView.removeAllViews();
            if (equity.getInfo() != null && equity.getInfo().size() > 0) {
                for (String info : equity.getInfo()) {
                    if (TextUtils.isEmpty(info)) {
                        continue;
                    }
                    TextView infoTv = new TextView(activity);
                    infoTv.setTextSize(13);
                    infoTv.setTextColor(activity.getResources().getColor(R.color.greytext));
                    // A bottom padding of 3 dp, converted for the screen density, spaces the info
                    // lines.
                    infoTv.setPadding(0, 0, 0, ViewUtility.dpToPx(activity, 3));
                    infoTv.setText(info);
                    holder.infoView.addView(infoTv);
                }
            }
        }

        return view;
    }
}
