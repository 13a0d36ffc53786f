/*
 * Handles a tap on the left list. It moves the adapter's selection to the tapped row, redraws the
 * list, and shows that entry's results through AdwordsLeftContentFragment.showResult. It then
 * reports the entry title as "location" in a "selectlocation_direct" analytics event.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.widget.AdapterView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.log.Analytics;
import com.selvavik.hotel.model.AdwordsBean.ADResult;

public final class AdwordsLeftContentItemClickListener implements AdapterView.OnItemClickListener {
    final AdwordsLeftContentFragment fragment;

    public AdwordsLeftContentItemClickListener(AdwordsLeftContentFragment adwordsLeftContentFragment) {
        this.fragment = adwordsLeftContentFragment;
        // Reference for the Nuwa hotfix library
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.adapter.setSelectedPosition(position);
        // The redraw is needed because setSelectedPosition only stores the index.
        this.fragment.adapter.notifyDataSetChanged();
        AdwordsLeftContentFragment.showResult(this.fragment, (ADResult) this.fragment.adapter.getItem(position));
        Analytics.onEventWithMap("selectlocation_direct", Analytics.toParamMap(new String[]{"location", ((ADResult) this.fragment.adapter.getItem(position)).title}));
    }
}
