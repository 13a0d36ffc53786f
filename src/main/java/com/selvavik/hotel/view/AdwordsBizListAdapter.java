/*
 * List adapter over the results list inside an AdwordsBizBean's result. It gives one text row per
 * entry showing the entry's name, using the same row layout as the hotel list.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.AdwordsBizBean;
import com.belverix.android.R;

final class AdwordsBizListAdapter extends BaseAdapter {
    AdwordsBizBean bean;
    final Adwords_Biz biz;

    public AdwordsBizListAdapter(Adwords_Biz adwords_Biz, AdwordsBizBean bean) {
        this.biz = adwords_Biz;
        this.bean = bean;
        // Reference for the Nuwa hotfix library
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final int getCount() {
        // A null bean, a null result or a null results list give zero rows, and getItem returns
        // null in the same cases.
        return (this.bean == null || this.bean.result == null || this.bean.result.results == null) ? 0 : this.bean.result.results.size();
    }

    @Override
    public final Object getItem(int position) {
        return (this.bean == null || this.bean.result == null || this.bean.result.results == null) ? null : this.bean.result.results.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated anew on each call without reusing convertView. The bean is read
        // unchecked, so this relies on getCount having been above zero.
        View root = this.biz.getLayoutInflater().inflate(R.layout.adwords_biz_items, null);
        ((TextView) root.findViewById(R.id.adwords_biz_list_text)).setText((String) this.bean.result.results.get(position).name);
        return root;
    }
}
