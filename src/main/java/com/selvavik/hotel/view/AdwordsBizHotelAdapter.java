/*
 * List adapter over the hotels list inside an AdwordsBizBean's result. It gives one text row per
 * hotel showing the hotel's name, and inflates each row through the owning Adwords_Biz activity's
 * layout inflater.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.AdwordsBizBean;
import com.belverix.android.R;

final class AdwordsBizHotelAdapter extends BaseAdapter {
    AdwordsBizBean bean;
    final Adwords_Biz biz;

    public AdwordsBizHotelAdapter(Adwords_Biz adwords_Biz, AdwordsBizBean bean) {
        this.biz = adwords_Biz;
        this.bean = bean;
        // Reference for the Nuwa hotfix library
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final int getCount() {
        // A null bean, a null result or a null hotels list all count as zero rows, and getItem
        // returns null in the same cases.
        return (this.bean == null || this.bean.result == null || this.bean.result.hotels == null) ? 0 : this.bean.result.hotels.size();
    }

    @Override
    public final Object getItem(int position) {
        return (this.bean == null || this.bean.result == null || this.bean.result.hotels == null) ? null : this.bean.result.hotels.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored. The bean is read here
        // without the null checks above, so this relies on getCount having reported at least one
        // row.
        View root = this.biz.getLayoutInflater().inflate(R.layout.adwords_biz_items, null);
        ((TextView) root.findViewById(R.id.adwords_biz_list_text)).setText((String) this.bean.result.hotels.get(position).name);
        return root;
    }
}
