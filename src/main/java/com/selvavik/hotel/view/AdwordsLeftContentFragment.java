/*
 * Lists the ad-word result groups held by the hosting AdwordsActivity and passes a chosen group to
 * AdwordsCenterFragment. onCreate copies the activity's start time, results, location and search
 * option, and onCreateView builds the adapter from those results, so onCreate must run first.
 * showResult puts the result, search option and location in a Message and posts it to the center
 * fragment's static handler.
 */
package com.selvavik.hotel.view;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.AdwordsBean;
import com.belverix.android.R;

import java.util.List;

public class AdwordsLeftContentFragment extends InnFragment {
    List<AdwordsBean.ADResult> results;
    InnLocation innLocation;
    HotelSearchActivity.SearchOption searchOption;
    AdwordsLeftContentAdapter adapter;
    public long activityId;

    public AdwordsLeftContentFragment() {
        // keeps the Nuwa Hack class referenced
        Class<Hack> hack = Hack.class;
    }

    // Hands the chosen result to the center fragment's handler
    static void showResult(AdwordsLeftContentFragment fragment, AdwordsBean.ADResult result) {
        // The result travels as message.obj, while the search option and location go in the data
        // bundle as serializable extras.
        Message message = new Message();
        message.obj = result;
        Bundle bundle = new Bundle();
        bundle.putSerializable("searchOption", fragment.searchOption);
        bundle.putSerializable("innLocation", fragment.innLocation);
        message.setData(bundle);
        AdwordsCenterFragment.handler.sendMessage(message);
        new AdwordsCenterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the hosting activity to be an AdwordsActivity; each of these four casts would
        // fail otherwise.
        activityId = ((AdwordsActivity) getActivity()).startTime;
        results = ((AdwordsActivity) getActivity()).adResults;
        innLocation = ((AdwordsActivity) getActivity()).currentLocation;
        searchOption = ((AdwordsActivity) getActivity()).searchOption;
    }

    boolean firstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.adwords_left_lv, null);
        // The click listener gets this fragment so it can reach the fields copied in onCreate.
        listView.setOnItemClickListener(new AdwordsLeftContentItemClickListener(this));
        adapter = new AdwordsLeftContentAdapter(this, results);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return listView;
    }

    @Override
    protected final String getPageName() {
        return null;
    }

}
