/*
 * Feeds a list view with the business-area entries of an AdwordsSizBean, one row per entry in
 * result.results. A row is inflated once and reused through the AdwordsSizBizViewHolder kept in
 * its tag. Each bind loads the logo, sets the name and builds a summary line from the hotel count
 * and the starting price. The owning Adwords_Siz activity supplies the inflater context and the
 * bizListView used for in-list image loading.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.AdwordsSizBean;
import com.selvavik.hotel.widget.RemoteImageView;
import com.belverix.android.R;

final class AdwordsSizBizAdapter extends BaseAdapter {
    AdwordsSizBean bean;

    final Adwords_Siz activity;

    public AdwordsSizBizAdapter(Adwords_Siz adwordsSizActivity, AdwordsSizBean bean) {
        this.activity = adwordsSizActivity;
        this.bean = bean;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // A null bean, result or results list counts as an empty list, so a missing or partial
        // response shows no rows instead of failing.
        if (this.bean == null || this.bean.result == null || this.bean.result.results == null) {
            return 0;
        }
        return this.bean.result.results.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        if (this.bean == null || this.bean.result == null || this.bean.result.results == null) {
            return null;
        }
        return this.bean.result.results.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View view, ViewGroup parent) {
        AdwordsSizBizViewHolder viewHolder;
        if (view == null) {
            // The holder is stored in the tag so that later recycles of this row skip the
            // findViewById lookups.
            view = LayoutInflater.from(this.activity).inflate(R.layout.adwords_siz_items, (ViewGroup) null);
            viewHolder = new AdwordsSizBizViewHolder(this);
            viewHolder.nameView = (TextView) view.findViewById(R.id.inn_siz_name);
            viewHolder.messageView = (TextView) view.findViewById(R.id.inn_text_ad_message);
            viewHolder.logoView = (RemoteImageView) view.findViewById(R.id.inn_img_ad_logo);
            view.setTag(viewHolder);
        } else {
            viewHolder = (AdwordsSizBizViewHolder) view.getTag();
        }
        Object item = getItem(position);
        if (item != null) {
            AdwordsSizBean.Results.Bizs bizs = (AdwordsSizBean.Results.Bizs) item;
            if (bizs != null) {
                // The logo is loaded only when there is an image URL and the activity's
                // bizListView is set. loadInList is given the row position and that list view
                // along with the URL.
                if (!TextUtils.isEmpty(bizs.imagess) && this.activity.bizListView != null) {
                    viewHolder.logoView.loadInList(bizs.imagess, position, this.activity.bizListView);
                }
                viewHolder.nameView.setText(bizs.name);
                StringBuilder sb = new StringBuilder();
                // Summary example: total "12" and mpd "88" give "查看附近12家酒店 - 88元起". With an empty
                // total, the count is left out of the phrase.
                if (!TextUtils.isEmpty(bizs.total)) {
                    sb.append("查看附近").append(bizs.total).append("家酒店");
                } else {
                    sb.append("查看附近酒店");
                }
                if (!TextUtils.isEmpty(bizs.mpd) && isPositivePrice(bizs.mpd)) {
                    sb.append(" - ").append(bizs.mpd).append("元起");
                }
                viewHolder.messageView.setText(sb.toString());
            }
        }
        return view;
    }

    /**
     * True only when mpd parses as a float above zero. "0", "-5" and "abc" all give false, so the
     * price suffix is left off.
     */
    private static boolean isPositivePrice(String mpd) {
        try {
            return Float.parseFloat(mpd) > 0.0f;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
