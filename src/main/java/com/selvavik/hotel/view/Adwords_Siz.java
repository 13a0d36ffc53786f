/*
 * Shows the viewpoints of one city and a few nearby hotels, loaded in the background, and sends
 * the caller on from whichever entry the user taps. onCreate fills in any search option, city or
 * location the intent lacks, wires the click listeners and calls loadData. AdwordsSizLoadTask then
 * runs with AdwordsSizLoadCallback, which either fills the two lists through showSizData or hides
 * them through showEmpty. The tap listeners share this activity's fields (searchParam, cityInfo,
 * location, popupWindow), and sendFeedBack reports a picked area by its position in the same bean
 * the lists were built from.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belverix.android.R;
import com.selvavik.hotel.model.AdwordsSizBean;
import com.selvavik.hotel.model.AdwordsFeedBack;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.task.FeedBackTask;
import com.selvavik.hotel.utility.ActivityAnimator;

import java.util.HashMap;

/**
 * Viewpoint picker of a city (/innmall_recommend/v1/viewp): the viewpoints with their nearby
 * hotel counts and prices, and a few hotels with distance. An area goes back as "inLocation" with RESULT_OK and opens the hotel results there; a
 * hotel opens its detail page.
 */
public class Adwords_Siz extends InnBaseActivity {
    /**
     * Both adapters are rebuilt from the same bean on every showSizData, so list positions match
     * bean.result.results.
     */
    AdwordsSizBizAdapter bizAdapter;
    AdwordsSizHotelAdapter hotelAdapter;
    AdwordsSizBean sizBean;
    City cityInfo;
    /**
     * Never null after onCreate, and its scene and loc are filled in there.
     */
    HotelSearchActivity.SearchOption searchParam;
    ListView bizListView;
    ListView hotelListView;
    /** Where the user is, for the hotels' distances. */
    City location;
    /**
     * Set by code outside this class; onPopupDismiss clears it so dismissPopup skips a window that
     * is already gone.
     */
    PopupWindow popupWindow;
    TextView emptyView;

    /** option.loc names the city; the areas of option.scene ("official": business areas) are listed. */
    public static void start(Activity activity, HotelSearchActivity.SearchOption option, City city) {
        Intent intent = new Intent(activity, Adwords_Siz.class);
        intent.putExtra("searchOption", option);
        intent.putExtra("city", city);
        // The caller's onActivityResult sees this screen under request code 3.
        activity.startActivityForResult(intent, 3);
        ActivityAnimator.overrideLeftTransition(activity);
    }

    @Override
    protected String getPageName() {
        return "adwordssiz";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adwords_siz);
        searchParam = (HotelSearchActivity.SearchOption) getIntent().getSerializableExtra("searchOption");
        cityInfo = (City) getIntent().getSerializableExtra("city");
        // The defaults depend on each other, so their order matters: the scene falls back to
        // "travel", a missing city is built from option.loc, and a missing loc is then built from
        // that city.
        if (searchParam == null) {
            searchParam = new HotelSearchActivity.SearchOption();
        }
        if (searchParam.scene == null) {
            searchParam.scene = "travel";
        }
        if (cityInfo == null) {
            cityInfo = CityListActivity.toCity(searchParam.loc);
        }
        if (searchParam.loc == null) {
            searchParam.loc = CityListActivity.toLocation(cityInfo);
        }
        // A city with no name, such as one made from a null loc, gives the bare title.
        setTitle(cityInfo.cityName == null ? "景点" : cityInfo.cityName + " 景点");
        titleBar.setLeftClickListener(new AdwordsSizCloseListener(this));
        bizListView = (ListView) findViewById(R.id.adwords_siz_list);
        hotelListView = (ListView) findViewById(R.id.adwords_siz_hotels);
        // Taken once at creation, so later moves of the device do not change the distances shown.
        location = CityListActivity.toCity(InnmallApp.getInstance().locationHelper.getLocation());
        emptyView = (TextView) findViewById(R.id.adwords_siz_empty);
        bizListView.setOnItemClickListener(new AdwordsSizItemClickListener(this));
        hotelListView.setOnItemClickListener(new AdwordsSizHotelClickListener(this));
        loadData();
    }

    @Override
    protected void loadData() {
        // Hides an empty view left over from an earlier load before the new request starts.
        emptyView.setVisibility(View.GONE);
        AdwordsSizLoadTask task = new AdwordsSizLoadTask(this, this);
        task.setListener(new AdwordsSizLoadCallback(this));
        task.execute();
    }

    /** Nothing to show for this city. */
    void showEmpty() {
        // Posts to the UI thread, so this may be called from a thread that is not the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                emptyView.setVisibility(View.VISIBLE);
                bizListView.setVisibility(View.GONE);
                hotelListView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Touches views directly, so it must run on the UI thread, unlike showEmpty.
     */
    void showSizData(AdwordsSizBean bean) {
        emptyView.setVisibility(View.GONE);
        bizAdapter = new AdwordsSizBizAdapter(this, bean);
        bizListView.setAdapter(bizAdapter);
        bizListView.setVisibility(View.VISIBLE);
        hotelAdapter = new AdwordsSizHotelAdapter(this, bean);
        hotelListView.setAdapter(hotelAdapter);
        // With no hotels in the bean, the hotel list stays hidden while the area list is still
        // shown.
        hotelListView.setVisibility(hotelAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /** Reports the picked area (/hotelsearch/v1/feedback). */
    void sendFeedBack(AdwordsFeedBack feedBack, String cityName, AdwordsSizBean bean, int position,
            HotelSearchActivity.SearchOption option) {
        // The shared fields are filled by Adwords_Biz with the "viewp" type, and only the picked
        // area's own fields are set here.
        Adwords_Biz.fillFeedBack(feedBack, cityName, option, "viewp");
        // position must be a valid index into bean.result.results; picking the third area sends
        // index "2" with that area's name and location.
        AdwordsSizBean.Results.Bizs picked = bean.result.results.get(position);
        feedBack.keyword = picked.name;
        HashMap<String, String> result = new HashMap<String, String>();
        result.put("sitename", picked.name);
        result.put("location", picked.location);
        feedBack.result = result;
        feedBack.index = Integer.toString(position);
        new FeedBackTask(this, feedBack).execute();
    }

    /** Closes the popup shown over the lists, if any. */
    void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Clears only the reference and never dismisses anything.
     */
    void onPopupDismiss() {
        popupWindow = null;
    }

    void closePage() {
        finish();
        // The right-hand transition is applied after finish so that it replaces the default
        // closing animation.
        ActivityAnimator.overrideRightTransition(this);
    }
}
