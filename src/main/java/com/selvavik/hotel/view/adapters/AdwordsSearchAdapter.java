/*
 * Shows search suggestions from a SearchAdBean, one row per AdwordsItems, and highlights the
 * current keyword inside each site name. Both the data and the keyword can be replaced through
 * setters, which do not refresh the list themselves. getView reuses convert views through a
 * SearchViewHolder. For each non-null item it sets the name, brand icon, tag text and
 * nearby-search label, showing or hiding the optional views so a reused row does not keep an
 * earlier row's state.
 */
package com.selvavik.hotel.view.adapters;

import android.text.Spanned;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.AdwordsItems;
import com.selvavik.hotel.model.SearchAdBean;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.widget.RemoteImageView;
import com.belverix.android.R;

public final class AdwordsSearchAdapter
        extends BaseAdapter {
    Context context;
    String keyword;
    SearchAdBean searchAd;

    public AdwordsSearchAdapter(Context context, String keyword, SearchAdBean searchAdBean) {
        this.searchAd = searchAdBean;
        this.context = context;
        this.keyword = keyword;
    }

    public final void setSearchAd(SearchAdBean searchAdBean) {
        this.searchAd = searchAdBean;
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public final int getCount() {
        // A null bean or an empty result list gives no rows.
        if (this.searchAd == null || ListUtils.size(this.searchAd.result) <= 0) {
            return 0;
        }
        return ListUtils.size(this.searchAd.result);
    }

    public final AdwordsItems getResult(int position) {
        return this.searchAd.result.get(position);
    }

    public final Object getItem(int position) {
        return this.getResult(position);
    }

    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0L;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        SearchViewHolder searchViewHolder;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.adwords_search_item, viewGroup, false);
            searchViewHolder = new SearchViewHolder(this);
            searchViewHolder.line = view.findViewById(R.id.line);
            searchViewHolder.brandIcon = (RemoteImageView)view.findViewById(R.id.iv_brand);
            searchViewHolder.nameText = (TextView)view.findViewById(R.id.mainText);
            searchViewHolder.tagsText = (TextView)view.findViewById(R.id.tags_text);
            searchViewHolder.nearbyLabel = view.findViewById(R.id.label_nearbySearch);
            view.setTag(searchViewHolder);
        } else {
            searchViewHolder = (SearchViewHolder)view.getTag();
        }
        AdwordsItems items = this.getResult(position);
        if (items != null) {
            String sitename = items.sitename;
            // Highlighting needs both a site name and a keyword; otherwise the plain name, or an
            // empty string, is shown.
            if (!TextUtils.isEmpty(sitename) && !TextUtils.isEmpty(this.keyword)) {
                try {
                    // highlight the first occurrence of the keyword in the site name
                    int indexOf = sitename.indexOf(this.keyword);
                    SpannableString spannableString = new SpannableString(sitename);
                    // For the site name "Grand Hotel" and the keyword "Hotel", indexOf is 6 and
                    // the span covers characters 6 to 11; a keyword that is not found leaves the
                    // name unstyled.
                    if (indexOf >= 0) {
                        spannableString.setSpan(new TextAppearanceSpan(this.context, R.style.adwords_autocomplete_textstyle), indexOf, indexOf + this.keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    searchViewHolder.nameText.setText(spannableString);
                }
                catch (Exception e) {
                    LogUtil.log(e.toString());
                    searchViewHolder.nameText.setText(sitename);
                }
            } else if (!TextUtils.isEmpty(sitename)) {
                searchViewHolder.nameText.setText(sitename);
            } else {
                searchViewHolder.nameText.setText("");
            }
            if (!TextUtils.isEmpty(items.icon)) {
                searchViewHolder.brandIcon.loadImage(items.icon);
                searchViewHolder.brandIcon.setVisibility(View.VISIBLE);
            } else {
                // An item without an icon gets an empty URL, and the icon view is hidden.
                searchViewHolder.brandIcon.loadImage("");
                searchViewHolder.brandIcon.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(items.tag)) {
                searchViewHolder.tagsText.setText(items.tag);
                searchViewHolder.tagsText.setVisibility(View.VISIBLE);
            } else {
                searchViewHolder.tagsText.setVisibility(View.GONE);
            }
            // The nearby-search label appears only on items flagged showRecommendTitle.
            if (items.showRecommendTitle) {
                searchViewHolder.nearbyLabel.setVisibility(View.VISIBLE);
            } else {
                searchViewHolder.nearbyLabel.setVisibility(View.GONE);
            }
        }
        // A null item leaves the view as it was, which may still hold a reused row's content.
        return view;
    }
}
