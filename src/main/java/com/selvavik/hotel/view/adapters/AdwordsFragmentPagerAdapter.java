/*
 * Supplies one AdwordsFragment page per ad result, optionally preceded by a search-history page.
 * When historyItems is non-empty, page 0 is the history page and each later page shows
 * results.get(position - 1); otherwise page n shows results.get(n). getCount, getItem and
 * getPageTitle all apply this same offset. Each page is created with the shared keyword and search
 * option plus its own title.
 */
package com.selvavik.hotel.view.adapters;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.selvavik.hotel.model.AdwordsBean.ADResult;
import com.selvavik.hotel.model.AdwordsItems;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.view.AdwordsFragment;
import com.selvavik.hotel.view.HotelSearchActivity;
import com.selvavik.hotel.widget.InnFragmentPagerAdapter;
import com.belverix.android.R;

import java.util.ArrayList;
import java.util.List;

public class AdwordsFragmentPagerAdapter
        extends InnFragmentPagerAdapter {
    Activity activity;
    String keyword;
    List<ADResult> results;
    HotelSearchActivity.SearchOption searchOption;
    ArrayList<AdwordsItems> historyItems;

    public AdwordsFragmentPagerAdapter(FragmentManager fragmentManager, List<ADResult> results, Activity activity, String keyword, HotelSearchActivity.SearchOption searchOption, ArrayList<AdwordsItems> historyItems) {
        super(fragmentManager);
        this.results = results;
        this.activity = activity;
        this.keyword = keyword;
        this.searchOption = searchOption;
        this.historyItems = historyItems;
    }

    @Override
    public final Fragment getItem(int position) {
        // With two history items and three results, getCount is 4: page 0 is history and page 3
        // shows results.get(2).
        if (ListUtils.size(this.historyItems) > 0) {
            if (position == 0) {
                // The history page gets no result and the history list; result pages get a result
                // and null history.
                return AdwordsFragment.newInstance(null, this.keyword, this.searchOption, this.historyItems, this.getPageTitle(position));
            }
            return AdwordsFragment.newInstance(this.results.get(position - 1), this.keyword, this.searchOption, null, this.getPageTitle(position));
        }
        return AdwordsFragment.newInstance(this.results.get(position), this.keyword, this.searchOption, null, this.getPageTitle(position));
    }

    @Override
    public int getCount() {
        if (ListUtils.size(this.historyItems) > 0) {
            return 1 + ListUtils.size(this.results);
        }
        return ListUtils.size(this.results);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (ListUtils.size(this.historyItems) > 0) {
            if (position == 0) {
                return this.activity.getResources().getString(R.string.tab_search_history);
            }
            String string = this.results.get(position - 1).title;
            // A null or empty title becomes "", so titles are never null.
            if (TextUtils.isEmpty(string)) {
                string = "";
            }
            return string;
        }
        String string = this.results.get(position).title;
        if (TextUtils.isEmpty(string)) {
            string = "";
        }
        return string;
    }
}
