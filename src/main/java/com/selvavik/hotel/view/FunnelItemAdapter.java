/*
 * Lists the options of one filter condition in FunnelActivity and marks the ones matching the
 * current choice. Each row shows the option value and a themed checkable image, and rows are
 * recycled through FunnelItemViewHolder. The checked state is recomputed on every bind from
 * activity.selectedItems looked up by this adapter's selectedType, so notifyDataSetChanged after
 * that map changes is enough to redraw the marks.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.app.photo.view.CheckableImageView;
import com.selvavik.hotel.model.FunnelForm;
import com.selvavik.hotel.theme.resource.ThemeResources;
import com.belverix.android.R;

import java.util.ArrayList;

final class FunnelItemAdapter extends BaseAdapter {

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FunnelItemViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.funnel_item, null);
            holder = new FunnelItemViewHolder(this);
            holder.contentView = (TextView) convertView.findViewById(R.id.content_tv);
            holder.checkView = (CheckableImageView) convertView.findViewById(R.id.selcursor);
            convertView.setTag(holder);
        } else {
            holder = (FunnelItemViewHolder) convertView.getTag();
        }

        FunnelForm.FunnelItem item = (FunnelForm.FunnelItem) getItem(position);
        holder.contentView.setText(item.getValue());
        holder.checkView.setBackgroundDrawable(ThemeResources.getDrawable(activity, "inn_union_funnel_item_selector", R.drawable.inn_union_funnel_item_selector));
        // A null selectedItems map skips to the default rule at the end: only position 0 with an
        // empty key is checked.
        if (activity.selectedItems != null) {
            ArrayList<FunnelForm.FunnelItem> list = activity.selectedItems.get(selectedType);
            // With a non-empty list a row is checked exactly when FunnelActivity.isSelected finds
            // it; otherwise only a first row with an empty key is checked, e.g. keys "", "a", "b"
            // check row 0 only, while keys "x", "" check nothing.
            if (list != null && list.size() > 0) {
                if (FunnelActivity.isSelected(item, list))
                    selectItem(holder);
                else
                    deselectItem(holder);
            } else if (!TextUtils.isEmpty(item.getKey())) {
                deselectItem(holder);
            } else if (position == 0) {
                selectItem(holder);
            } else {
                deselectItem(holder);
            }
        } else if (TextUtils.isEmpty(item.getKey()) && position == 0) {
            selectItem(holder);
        } else {
            deselectItem(holder);
        }
        return convertView;
    }

    private static void selectItem(FunnelItemViewHolder holder) {
        holder.checkView.setChecked(true);
    }

    private static void deselectItem(FunnelItemViewHolder holder) {
        holder.checkView.setChecked(false);
    }

    ArrayList<FunnelForm.FunnelItem> items;
    int selectedType;
    final FunnelActivity activity;

    public FunnelItemAdapter(FunnelActivity activity, ArrayList items, int type) {
        super();
        this.activity = activity;
        this.items = items;
        selectedType = type;
        Class<Hack> hack = Hack.class;
    }
}
