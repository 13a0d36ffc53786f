/*
 * Handles a tap in the category list. It marks the tapped position as selected in the list's
 * AdwordsCategoryAdapter, redraws the list, and asks the fragment to load results for that
 * position into the stored ListView.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.view.adapters.AdwordsCategoryAdapter;

final class AdwordsFragmentItemClickListener implements AdapterView.OnItemClickListener {
    final AdwordsFragment fragment;
    final ListView listView;

    AdwordsFragmentItemClickListener(AdwordsFragment adwordsFragment, ListView listView) {
        this.fragment = adwordsFragment;
        this.listView = listView;
        // Reference for the Nuwa hotfix library
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is taken from the clicked list, so that list must be backed by an
        // AdwordsCategoryAdapter or the cast fails.
        AdwordsCategoryAdapter adapt = (AdwordsCategoryAdapter) parent.getAdapter();
        adapt.setSelected(position);
        adapt.notifyDataSetChanged();
        this.fragment.loadResultList(this.listView, position);
    }
}
