/*
 * Lists the categories of an ad result in the fragment's main list and wires the chosen category
 * to the fragment's second list. Each row shows the category name, and the row at the selected
 * index installs an item-click listener on the fragment's info list. A category that carries a
 * location is drawn as a single place item that opens that location when clicked. While the
 * fragment's firstLoad flag is set, every getView call rebuilds the nearby list from the first
 * category's items and asks the fragment to load it. Rows are inflated anew on each call, so
 * convert views are not reused.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvavik.hotel.model.AdwordsBean.ADResult;
import com.belverix.android.R;

import java.util.List;

final class AdwordsResultAdapter extends BaseAdapter {
    final AdwordsCenterFragment fragment;
    /**
     * May be null, in which case the list has no rows and getItem returns null.
     */
    ADResult adResult;
    /**
     * Index of the highlighted row; it starts at 0 and setSelected changes it without refreshing
     * the list.
     */
    private int selected;

    public AdwordsResultAdapter(AdwordsCenterFragment adwordsCenterFragment, ADResult result) {
        this.selected = 0;
        this.fragment = adwordsCenterFragment;
        this.adResult = result;
    }

    public final void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public final int getCount() {
        if (this.adResult == null) {
            return 0;
        }
        return this.adResult.results.size();
    }

    @Override
    public final Object getItem(int position) {
        if (this.adResult == null) {
            return null;
        }
        // Returns the category's items list rather than the category itself; getView casts it to a
        // List to build the nearby adapter.
        return this.adResult.results.get(position).items;
    }

    @Override
    public final long getItemId(int position) {
        if (this.adResult == null) {
            return 0L;
        }
        return position;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup parent) {
        view = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.sub_mian_items, null);
        TextView textView = (TextView)view.findViewById(R.id.twoitem_text);
        View locationItem = view.findViewById(R.id.no2item_item);
        TextView locationText = (TextView)locationItem.findViewById(R.id.no2_text);
        // The first category is read through the adapter the fragment currently holds, not
        // necessarily this one.
        if (this.fragment.firstLoad) {
            List items = (List)this.fragment.adResultAdapter.getItem(0);
            this.fragment.helper = new NearbyLocationAdapter(this.fragment, items);
            this.fragment.infoList.setAdapter(this.fragment.helper);
            AdwordsCenterFragment.loadNearbyList(this.fragment);
        }
        if (position != this.selected) {
            textView.setBackgroundColor(this.fragment.getResources().getColor(R.color.transparent));
            textView.setTextColor(this.fragment.getResources().getColor(R.color.normal_textcolor));
        } else {
            // Only a selected category without a location gets white text; for a located category
            // this text view is hidden below.
            if (this.adResult != null && TextUtils.isEmpty(this.adResult.results.get(position).location)) {
                textView.setTextColor(this.fragment.getResources().getColor(R.color.white));
            }
            // The listener captures the selected position, so taps in the info list are reported
            // against the highlighted category.
            this.fragment.infoList.setOnItemClickListener(new AddressItemClickListener(this, position));
        }
        if (this.adResult == null || TextUtils.isEmpty(this.adResult.results.get(position).location)) {
            textView.setText(this.adResult.results.get(position).name);
            return view;
        }
        // A location row hides the nearby list and the
        // heading and shows the place item instead.
        this.fragment.infoList.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        locationItem.setVisibility(View.VISIBLE);
        locationText.setText(this.adResult.results.get(position).name);
        this.fragment.mainList.setSelector(this.fragment.getResources().getDrawable(R.drawable.list_item_transparent_selector));
        this.fragment.mainList.setDivider(null);
        this.fragment.mainList.setCacheColorHint(this.fragment.getResources().getColor(R.color.transparent));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height fitted to the
        // content.
        this.fragment.mainList.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        // -1 as an ARGB int is opaque white.
        this.fragment.mainList.setBackgroundColor(-1);
        locationItem.setOnClickListener(new LocationClickListener(this, position));
        return view;
    }
}
