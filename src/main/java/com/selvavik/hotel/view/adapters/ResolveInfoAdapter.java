/*
 * Lists activities from a ResolveInfo list, each shown with its icon and label from the package
 * manager, after one fixed first row with a bundled icon and fixed text. Position 0 is that fixed
 * row, and position n shows resolveInfos[n-1]. getView switches on getItemViewType to tell the two
 * kinds apart. Both kinds use one layout and a ResolveViewHolder tag.
 */
package com.selvavik.hotel.view.adapters;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.view.InnmallApp;
import com.belverix.android.R;

import java.util.List;

public final class ResolveInfoAdapter extends android.widget.BaseAdapter {

    List<ResolveInfo> resolveInfos;
    LayoutInflater inflater;

    public ResolveInfoAdapter(Context context,List<ResolveInfo> list) {
        this.resolveInfos = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // The extra row is the fixed first entry, so an empty or null list still counts 1, and
        // three entries count 4.
        int extra=1;
        if (ListUtils.size(resolveInfos) <= 0) {
            return extra;
        }
        return resolveInfos.size()+extra;
    }

    @Override
    public final Object getItem(int position) {
        // Shifts past the fixed row, so position 1 reads index 0 and position 3 reads index 2.
        // Position 0 is left unchanged.
        if(position>0){
            position--;
        }
        // With no entries there is nothing to return, so null is returned.
        if (ListUtils.size(resolveInfos) <= 0) {
            return null;
        }
        return resolveInfos.get(position);
    }

    @Override
    public final int getItemViewType(int position) {
        // 2 marks the fixed row and 1 marks every activity row.
        if(position==0){
            return 2;
        }
        return 1;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ResolveViewHolder holder;
        ResolveInfo resolveInfo;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.map_resolve_view, null);
            holder = new ResolveViewHolder(this);
            holder.icon = (android.widget.ImageView) convertView.findViewById(R.id.icon);
            holder.name = (android.widget.TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ResolveViewHolder) convertView.getTag();
        }
        switch (getItemViewType(position)){
            case 2:
                holder.icon.setImageResource(R.drawable.soso_icon);
                holder.name.setText("查看街景");
                break;
            case 1:
                resolveInfo=(ResolveInfo) getItem(position);
                if(resolveInfo!=null&&holder!=null){
                    holder.icon.setImageDrawable(resolveInfo.loadIcon(InnmallApp.getInstance().getPackageManager()));
                    holder.name.setText(resolveInfo.activityInfo.loadLabel(InnmallApp.getInstance().getPackageManager()));
                }
                break;
        }

        return convertView;
    }
}
