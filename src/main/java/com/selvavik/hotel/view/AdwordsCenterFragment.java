/*
 * Shows a list of ad-word results and turns a picked entry into a search location. The results,
 * the search option and the message handler are static, so every instance shares them, and
 * onCreateView reads whatever result set is stored at that moment. A click parses the entry's
 * location string into an InnLocation and returns it as the activity result. It then sends a
 * feedback record and stores the site in history. Finally it either starts a hotel search or
 * closes the activity. onResume must run before any click, because the click reads the city it
 * loads.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.data.AdwordsHistoryDao;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.AdwordsBean;
import com.selvavik.hotel.model.AdwordsBean.ADResult;
import com.selvavik.hotel.model.AdwordsBean.ADResult.Results;
import com.selvavik.hotel.model.AdwordsFeedBack;
import com.selvavik.hotel.task.FeedBackSubmitter;
import com.selvavik.hotel.utility.ActivityAnimator;
import com.belverix.android.R;

import java.util.HashMap;

public class AdwordsCenterFragment extends InnFragment implements OnItemClickListener {
    /**
     * Static, so one handler serves all instances; AdwordsLeftContentFragment.showResult posts the
     * chosen result to it.
     */
    public static Handler handler = new AdwordsCenterHandler();
    CenterItemAdapter leftAdapter;
    static InnLocation innLocation;
    static int pendingCount = 0;
    ListView mainList, infoList;
    AdwordsResultAdapter adResultAdapter;
    String lastCity;
    static HotelSearchActivity.SearchOption searchOption;
    /**
     * Shared by all instances; onCreateView shows the list only if this holds at least one entry
     * when the view is built.
     */
    static ADResult adResult;
    boolean firstLoad = true;
    InnLocation currentLocation;
    NearbyLocationAdapter helper;

    public AdwordsCenterFragment() {
        // keeps the Nuwa Hack class referenced
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sp = getActivity().getSharedPreferences("lastCity", Context.MODE_PRIVATE);
        // Read on every resume so a city saved elsewhere is picked up; a fixed default is used
        // when the preference has no key. onItemClick stores this value as the location's city.
        lastCity = sp.getString("lastCity", "武汉");
    }

    @Override
    protected final String getPageName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        leftAdapter = new CenterItemAdapter(this, getActivity());

        // A local copy, so the null check and the adapter both use the same reference even if the
        // static field is replaced meanwhile.
        ADResult result = adResult;
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.ad_expand_view, null);
        mainList = (ListView) root.findViewById(R.id.sub_main);
        infoList = (ListView) root.findViewById(R.id.sub_info);

        // With no results, both lists are hidden and adResultAdapter stays null.
        if (result == null || result.results.size() <= 0) {
            mainList.setVisibility(View.GONE);
            infoList.setVisibility(View.GONE);
            View nodata = root.findViewById(R.id.nodata_tv);
            nodata.setVisibility(View.VISIBLE);
        } else {
            adResultAdapter = new AdwordsResultAdapter(this, result);
            mainList.setAdapter(adResultAdapter);
            mainList.setOnItemClickListener(new CenterItemClickListener(this));
        }

        return root;
    }

    /**
     * The transition override runs after finish so it applies to the closing activity.
     */
    static void finishActivity(FragmentActivity activity) {
        activity.finish();
        ActivityAnimator.overrideRightTransition(activity);
    }

    // Redraws the nearby list from the helper the result adapter has just set on infoList.
    static void loadNearbyList(AdwordsCenterFragment fragment) {
        fragment.helper.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent intent = new Intent();
        // The entry is taken from leftAdapter by the clicked position.
        Results item = (Results) leftAdapter.getItem(arg2);
        String result = item.location;
        // The location must be "lat,lng", with latitude first; "30.5,114.3" gives latitude 30.5
        // and longitude 114.3. A location that is missing, has no comma or has non-numeric parts
        // is ignored and the click does nothing.
        InnLocation location = new InnLocation();
        try {
            String[] locations = result.split(",");
            location.setLatitude(Double.parseDouble(locations[0]));
            location.setLongitude(Double.parseDouble(locations[1]));
        } catch (RuntimeException e) {
            // Returning here skips setResult, feedback and history, so a bad location leaves no
            // trace.
            return;
        }
        location.setCity(lastCity);
        location.setAddress(item.name);
        intent.putExtra("inLocation", location);
        // The result is set before the branch below, so it reaches the caller whether the activity
        // finishes or a search is launched.
        getActivity().setResult(getActivity().RESULT_OK, intent);

        //add extra info
        AdwordsFeedBack feed = new AdwordsFeedBack();
        recordFeedBack(feed, location, item.name, result, arg2);

        // 保存历史流程
        saveHistory(item.name, location);

        // searchOption is static, so any instance that stored a non-null option makes every later
        // click launch a search instead of finishing.
        if (searchOption != null) {
            HotelSearchActivity.launch(getActivity(), searchOption, location);
        } else {
            finishActivity(getActivity());
        }
    }

    /**
     * Only sites not yet saved are stored. With three or more stored locations, trimHistory runs
     * before the save; for example, a fourth new site causes a trim, then an insert.
     */
    static void saveHistory(String site, InnLocation location) {
        final boolean existed = AdwordsHistoryDao.isSiteSaved(InnmallApp.getInstance(), site);
        if (!existed) {
            int c = AdwordsHistoryDao.getHistoryLocations(InnmallApp.getInstance()).size();

            if (c < 3) {
                AdwordsHistoryDao.saveLocation(InnmallApp.getInstance(), location);
            } else {
                AdwordsHistoryDao.trimHistory(InnmallApp.getInstance());
                AdwordsHistoryDao.saveLocation(InnmallApp.getInstance(), location);
            }
        }
    }

    final void recordFeedBack(AdwordsFeedBack feed, InnLocation location, String siteName, String result, int i) {
        // Falls back to an empty string when the location helper, its location or its city is
        // null.
        feed.curcity = InnmallApp.getInstance().locationHelper != null
                && InnmallApp.getInstance().locationHelper.getLocation() != null
                && InnmallApp.getInstance().locationHelper.getLocation().getCity() != null ? InnmallApp.getInstance().locationHelper.getLocation().getCity() : "";
        feed.city = location.getCity();
        // The activity's scene maps to an entry code, ignoring case: official to biz, travel to
        // viewp, appointment to rend and default to td. An empty or other scene leaves entry
        // unset.
        if (host != null && host instanceof AdwordsActivity) {
            String tag = ((AdwordsActivity) host).scene;
            if (!TextUtils.isEmpty(tag)) {
                if ("official".equalsIgnoreCase(tag)) {
                    feed.entry = "biz";
                } else if ("travel".equalsIgnoreCase(tag)) {
                    feed.entry = "viewp";
                } else if ("appointment".equalsIgnoreCase(tag)) {
                    feed.entry = "rend";
                } else if ("default".equalsIgnoreCase(tag)) {
                    feed.entry = "td";
                }
            }
        }
        feed.source = AdwordsBean.initsearch;
        feed.keyword = null;
        // Unlike the host check above, this cast needs the activity to be an AdwordsActivity. The
        // uuid is its startTime as a decimal string.
        feed.uuid = Long.toString(((AdwordsActivity) getActivity()).startTime);
        HashMap<String, String> hoters = new HashMap<String, String>();
        hoters.put("sitename", siteName);
        hoters.put("location", result);
        // The tag key is always present, with a null value.
        hoters.put("tag", null);
        feed.result = hoters;
        // The index is the clicked list position as text, for example "2" for the third row.
        feed.index = Integer.toString(i);
        FeedBackSubmitter feedBack = new FeedBackSubmitter(getActivity(), feed);
        feedBack.send();
    }
}
