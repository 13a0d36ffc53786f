/*
 * Lists the category names of an ad result, one row each, and draws the row at the selected index
 * in highlighted colours. Rows are inflated from the application context and reuse convert views
 * through a CategoryViewHolder stored in the view's tag. getItem returns the category object
 * itself, and every row reports id 0.
 */
package com.selvavik.hotel.view.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.AdwordsBean.ADResult;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.view.InnmallApp;
import com.belverix.android.R;

import java.util.List;

public final class AdwordsCategoryAdapter
        extends BaseAdapter {
    /**
     * Index of the highlighted row, 0 by default; setSelected does not notify the list, so the
     * caller must refresh it.
     */
    private int selected = 0;
    ADResult adResult;
    Context context;

    public AdwordsCategoryAdapter(Context context, ADResult result) {
        this.adResult = result;
        this.context = context;
    }

    public final void setSelected(int selected) {
        this.selected = selected;
    }

    public final int getCount() {
        // A null result or an empty results list yields no rows.
        if (this.adResult != null && ListUtils.size(this.adResult.results) > 0) {
            return ListUtils.size(this.adResult.results);
        }
        return 0;
    }

    private ADResult.Results getResult(int position) {
        return this.adResult.results.get(position);
    }

    public final Object getItem(int position) {
        return this.getResult(position);
    }

    public final long getItemId(int position) {
        return 0L;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        CategoryViewHolder categoryViewHolder;
        if (view == null) {
            view = LayoutInflater.from(InnmallApp.getInstance()).inflate(R.layout.item_adwords_left, viewGroup, false);
            categoryViewHolder = new CategoryViewHolder(this);
            categoryViewHolder.line = view.findViewById(R.id.line);
            categoryViewHolder.titleText = (TextView)view.findViewById(R.id.title);
            categoryViewHolder.titleView = view.findViewById(R.id.title_view);
            view.setTag(categoryViewHolder);
        } else {
            categoryViewHolder = (CategoryViewHolder)view.getTag();
        }
        ADResult.Results results = this.getResult(position);
        // Both branches set the text and background colours, so a reused view does not keep the
        // highlight of its earlier position.
        if (position == this.selected) {
            categoryViewHolder.titleText.setTextColor(this.context.getResources().getColor(R.color.darkcyancolor));
            categoryViewHolder.titleView.setBackgroundColor(this.context.getResources().getColor(R.color.white_fd));
        } else {
            categoryViewHolder.titleText.setTextColor(this.context.getResources().getColor(R.color.textgray99));
            categoryViewHolder.titleView.setBackgroundColor(this.context.getResources().getColor(R.color.white_f5));
        }
        if (results != null && !TextUtils.isEmpty(results.name)) {
            categoryViewHolder.titleText.setText(results.name);
        } else {
            // A null category or an empty name shows an ellipsis placeholder.
            categoryViewHolder.titleText.setText("...");
        }
        return view;
    }
}
