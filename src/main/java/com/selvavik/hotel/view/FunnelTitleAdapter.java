/*
 * Renders the filter condition tabs in FunnelActivity's grid. Each tab shows the condition title
 * and a remote icon. The tab whose type equals activity.selectedType gets white text, a checked
 * icon and the click icon URL; the rest get the themed default color and the normal icon URL.
 * Because the state is read from the activity on every bind, notifyDataSetChanged after
 * selectedType changes moves the highlight.
 */
package com.selvavik.hotel.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.FunnelForm;
import com.selvavik.hotel.theme.resource.ThemeResources;
import com.selvavik.hotel.widget.CheckableRemoteImageView;
import com.belverix.android.R;

import java.util.ArrayList;

final class FunnelTitleAdapter extends BaseAdapter {

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        // Returns null when no list is set; getView then leaves the row's title and icon unbound.
        return items == null ? null : (FunnelForm.Condition) items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FunnelTitleViewHolder holder = null;
        if (convertView != null) {
            holder = (FunnelTitleViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(activity).inflate(R.layout.funnel_title, null);
            holder = new FunnelTitleViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
            holder.checkImage = (CheckableRemoteImageView) convertView.findViewById(R.id.selnum_image);
            convertView.setTag(holder);
        }
        // Background and padding are reapplied on every bind, recycled views included.
        convertView.setBackgroundDrawable(ThemeResources.getDrawable(activity, "inn_union_funnel_title_tab_grid_bg", R.drawable.inn_union_funnel_title_tab_grid_bg));
        int space = activity.getResources().getDimensionPixelSize(R.dimen.inn_noscroll_gridview_dimen_padding);
        convertView.setPadding(0, space, 0, space);
        FunnelForm.Condition issue = (FunnelForm.Condition) getItem(position);
        if (issue != null) {
            holder.titleView.setText(issue.getTitle());
            if (activity.selectedType == issue.getType()) {
                holder.titleView.setTextColor(activity.getResources().getColor(R.color.white));
                holder.checkImage.setChecked(true);
            } else {
                holder.titleView.setTextColor(ThemeResources.getColor(activity, "inn_funnel_text_color_default", R.color.inn_funnel_text_color_default));
                holder.checkImage.setChecked(false);
            }
            // The icon is picked after setChecked, so the URL always matches the checked state
            // just set.
            if (holder.checkImage.isChecked()) {
                holder.checkImage.setImageUrl(issue.getClickicon());
            } else {
                holder.checkImage.setImageUrl(issue.getNormalicon());
            }
        }
        return convertView;
    }

    ArrayList<FunnelForm.Condition> items;
    final FunnelActivity activity;

    FunnelTitleAdapter(FunnelActivity activity, ArrayList items) {
        super();
        this.activity = activity;
        this.items = items;
        Class<Hack> hack = Hack.class;
    }
}
