/*
 * Supplies a list view with one row per entry in an AdwordsBean.ADResult's results list, showing
 * each entry's name. Rows are inflated once and then recycled through an AdwordsViewHolder kept as
 * the view tag. The divider under the last row is hidden.
 */
package com.selvavik.hotel.view.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.AdwordsBean;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.view.InnmallApp;
import com.belverix.android.R;

public final class AdwordsAdapter extends BaseAdapter {

    AdwordsBean.ADResult adResult;

    @Override
    public final Object getItem(int i) {
        return getResult(i);
    }

    public AdwordsAdapter(AdwordsBean.ADResult result) {
        this.adResult = result;
    }

    @Override
    public final int getCount() {
        // A null adResult gives zero rows before results is read.
        if (adResult == null||ListUtils.size(adResult.results)<=0) {
            return  0;
        }

        return ListUtils.size(adResult.results);
    }

    /**
     * There is no bounds or null check here, so callers must pass a position below getCount.
     */
    private AdwordsBean.ADResult.Results getResult(int position){
        return adResult.results.get(position);
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup adapterView) {

        AdwordsViewHolder temp;
        if (view == null) {
            view = LayoutInflater.from(InnmallApp.getInstance()).inflate(R.layout.item_adwords_single, adapterView,
                    false);
            temp = new AdwordsViewHolder(this);
            temp.bottomLine = view.findViewById(R.id.bottomline);
            temp.title = (TextView) view.findViewById(R.id.title);
            view.setTag(temp);
        } else {
            temp = (AdwordsViewHolder) view.getTag();
        }

        AdwordsBean.ADResult.Results result = getResult(i);
        // A null entry or an empty name shows an ellipsis placeholder, so a recycled row never
        // keeps the previous title.
        if (result != null && !TextUtils.isEmpty(result.name)) {
            temp.title.setText(result.name);
        } else {
            temp.title.setText("...");
        }

        // With 3 rows, position 2 hides the divider and positions 0 and 1 show it. Both branches
        // set visibility because the row may be recycled.
        if (i == getCount() - 1) {
            temp.bottomLine.setVisibility(View.GONE);
        } else {
            temp.bottomLine.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
