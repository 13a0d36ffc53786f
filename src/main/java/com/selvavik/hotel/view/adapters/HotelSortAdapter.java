/*
 * Lists sort options with a fixed default entry at position 0, followed by the given labels, and
 * checks one entry. Position 0 is checked when selectedLabel is empty. Any other position is
 * checked when its label text equals selectedLabel. SORT_LABELS holds a ready set of four labels.
 */
package com.selvavik.hotel.view.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.app.photo.view.CheckableImageView;
import com.selvavik.hotel.utility.ListUtils;
import com.belverix.android.R;

public final class HotelSortAdapter extends BaseAdapter {

    String[] labels;
    /**
     * Null or empty means the default entry is the selection.
     */
    String selectedLabel;
    Context context;

    public HotelSortAdapter(Context context, String[] labels, String selectedLabel) {
        this.labels = labels;
        this.selectedLabel = selectedLabel;
        this.context = context;
    }

    @Override
    public final int getCount() {
        // This is one more than the label count, for the default entry at position 0, so 4 labels
        // give 5 rows.
        return ListUtils.size(labels)+1;
    }

    @Override
    public final Object getItem(int position) {
        // Position 0 returns an empty string, which getView replaces with the fixed default text.
        // Position n returns labels[n-1].
        return position==0?"":labels[position-1];
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SortViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.inn_hotelseach_sort_item, null);
            holder = new SortViewHolder(this);
            holder.label = (TextView) convertView.findViewById(R.id.sort_type_tv);
            holder.checkBox = (CheckableImageView) convertView.findViewById(R.id.selcursor);
            convertView.setTag(holder);
        } else {
            holder = (SortViewHolder) convertView.getTag();
        }
        String label=(String) getItem(position);
        if(TextUtils.isEmpty(label)){
            label="智能推荐";
        }
        holder.label.setText(label);
        if (position == 0) {
            if (TextUtils.isEmpty(selectedLabel)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            // Both branches set the check state because a recycled row keeps its last one.
            if(TextUtils.equals(selectedLabel, label)){
                holder.checkBox.setChecked(true);
            }else{
                holder.checkBox.setChecked(false);
            }

        }


        return convertView;
    }

    public final static String[] SORT_LABELS = new String[] { "距离由近到远", "价格由低到高", "价格由高到低", "评分由高到低" };
}
