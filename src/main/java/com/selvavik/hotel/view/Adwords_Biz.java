/*
 * start launches the page for a result and passes the search option and city; onCreate fills
 * whichever of them is missing from the other, then loadData runs an AdwordsBizLoadTask whose
 * AdwordsBizLoadCallback receives the answer. showEmpty posts its work to the UI thread, so it may
 * be called from any thread, while showBizData touches the views directly and must run on the UI
 * thread. The package-private fields are shared with the listener and adapter classes.
 * fillFeedBack and saveHistory are static, so other pages can reuse them without an instance.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belverix.android.R;
import com.selvavik.hotel.data.AdwordsHistoryDao;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.AdwordsBizBean;
import com.selvavik.hotel.model.AdwordsFeedBack;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.task.FeedBackTask;
import com.selvavik.hotel.utility.ActivityAnimator;

import java.util.HashMap;

/**
 * Business-area picker of a city (/hotelsearch/v1/biz): the areas, a few hotels and an image
 * strip. An area goes back as "inLocation" with RESULT_OK and opens the hotel results there; a
 * hotel opens its detail page.
 */
public class Adwords_Biz extends InnBaseActivity {
    AdwordsBizListAdapter bizAdapter;
    AdwordsBizHotelAdapter hotelAdapter;
    AdwordsBizBean bizBean;
    City cityInfo;
    HotelSearchActivity.SearchOption searchParam;
    ListView bizListView;
    ListView hotelListView;
    View imageLayout;
    ViewPager imagePager;
    TextView emptyView;

    /** option.loc names the city; the areas of option.scene ("official": business areas) are listed. */
    public static void start(Activity activity, HotelSearchActivity.SearchOption option, City city) {
        Intent intent = new Intent(activity, Adwords_Biz.class);
        intent.putExtra("searchOption", option);
        intent.putExtra("city", city);
        // The caller's onActivityResult must match request code 3 to receive "inLocation".
        activity.startActivityForResult(intent, 3);
        // The transition is overridden after startActivity so it applies to this launch.
        ActivityAnimator.overrideLeftTransition(activity);
    }

    @Override
    protected String getPageName() {
        return "adwordsbiz";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adwords_biz);
        searchParam = (HotelSearchActivity.SearchOption) getIntent().getSerializableExtra("searchOption");
        cityInfo = (City) getIntent().getSerializableExtra("city");
        if (searchParam == null) {
            searchParam = new HotelSearchActivity.SearchOption();
        }
        // With the default "official" scene, fillFeedBack reports the entry as "biz".
        if (searchParam.scene == null) {
            searchParam.scene = "official";
        }
        // The city is derived from loc before loc is derived from the city, so one supplied value
        // fills the other.
        if (cityInfo == null) {
            cityInfo = CityListActivity.toCity(searchParam.loc);
        }
        if (searchParam.loc == null) {
            searchParam.loc = CityListActivity.toLocation(cityInfo);
        }
        // A null city name gives the bare "商圈" title; otherwise the city name is prefixed.
        setTitle(cityInfo.cityName == null ? "商圈" : cityInfo.cityName + " 商圈");
        titleBar.setLeftClickListener(new AdwordsBizCloseListener(this));
        bizListView = (ListView) findViewById(R.id.adwords_biz_list);
        hotelListView = (ListView) findViewById(R.id.adwords_biz_hotels);
        imageLayout = findViewById(R.id.adwords_biz_image_layout);
        imagePager = (ViewPager) findViewById(R.id.adwords_biz_pager);
        emptyView = (TextView) findViewById(R.id.adwords_biz_empty);
        bizListView.setOnItemClickListener(new AdwordsBizItemClickListener(this));
        hotelListView.setOnItemClickListener(new AdwordsBizHotelClickListener(this));
        loadData();
    }

    @Override
    protected void loadData() {
        // Hidden on each load so a retry does not keep showing an earlier empty state.
        emptyView.setVisibility(View.GONE);
        AdwordsBizLoadTask task = new AdwordsBizLoadTask(this, this);
        task.setListener(new AdwordsBizLoadCallback(this));
        task.execute();
    }

    /** Nothing to show for this city. */
    void showEmpty() {
        // Posted to the UI thread so a load callback on a worker thread can call this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                emptyView.setVisibility(View.VISIBLE);
                bizListView.setVisibility(View.GONE);
                hotelListView.setVisibility(View.GONE);
                imageLayout.setVisibility(View.GONE);
            }
        });
    }

    void showBizData(AdwordsBizBean bean) {
        emptyView.setVisibility(View.GONE);
        bizAdapter = new AdwordsBizListAdapter(this, bean);
        bizListView.setAdapter(bizAdapter);
        bizListView.setVisibility(View.VISIBLE);
        hotelAdapter = new AdwordsBizHotelAdapter(this, bean);
        hotelListView.setAdapter(hotelAdapter);
        // The hotel list is shown only when its adapter has rows.
        hotelListView.setVisibility(hotelAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        // A null or empty image list hides the whole image strip.
        if (bean.result.images != null && bean.result.images.size() > 0) {
            imagePager.setAdapter(new AdwordsBizImagePagerAdapter(this, bean));
            imageLayout.setVisibility(View.VISIBLE);
        } else {
            imageLayout.setVisibility(View.GONE);
        }
    }

    /** Reports the picked area (/hotelsearch/v1/feedback). */
    void sendFeedBack(AdwordsFeedBack feedBack, String cityName, AdwordsBizBean bean, int position,
            HotelSearchActivity.SearchOption option) {
        fillFeedBack(feedBack, cityName, option, "biz");
        // position must index bean.result.results; out of range, get throws before any feedback is
        // sent.
        AdwordsBizBean.Results.Bizs picked = bean.result.results.get(position);
        feedBack.keyword = picked.name;
        HashMap<String, String> result = new HashMap<String, String>();
        result.put("sitename", picked.name);
        result.put("location", picked.location);
        feedBack.result = result;
        // The index is sent as text, for example "2" for the third area.
        feedBack.index = Integer.toString(position);
        new FeedBackTask(this, feedBack).execute();
    }

    static void fillFeedBack(AdwordsFeedBack feedBack, String cityName, HotelSearchActivity.SearchOption option,
            String source) {
        InnLocation here = InnmallApp.getInstance().locationHelper.getLocation();
        // An unknown current location or city is reported as an empty string.
        feedBack.curcity = here != null && here.getCity() != null ? here.getCity() : "";
        feedBack.city = cityName;
        if (option != null && !TextUtils.isEmpty(option.scene)) {
            // Case-insensitive mapping: "Travel" gives "viewp", "appointment" gives "rend", any
            // other non-empty scene gives "td"; an empty scene leaves entry untouched.
            feedBack.entry = "official".equalsIgnoreCase(option.scene) ? "biz"
                    : "travel".equalsIgnoreCase(option.scene) ? "viewp"
                    : "appointment".equalsIgnoreCase(option.scene) ? "rend" : "td";
        }
        feedBack.source = source;
        // Two feedbacks filled in the same millisecond get the same uuid.
        feedBack.uuid = Long.toString(System.currentTimeMillis());
    }

    /** Keeps the picked place in the search history (at most three places). */
    static void saveHistory(String siteName, InnLocation location) {
        // A site name already in the history is not saved again.
        if (!AdwordsHistoryDao.isSiteSaved(InnmallApp.getInstance(), siteName)) {
            // With three or more places stored, the history is trimmed before the new place is
            // added.
            if (AdwordsHistoryDao.getHistoryLocations(InnmallApp.getInstance()).size() >= 3) {
                AdwordsHistoryDao.trimHistory(InnmallApp.getInstance());
            }
            AdwordsHistoryDao.saveLocation(InnmallApp.getInstance(), location);
        }
    }

    void closePage() {
        // The exit transition is set right after finish so it replaces the default close
        // animation.
        finish();
        ActivityAnimator.overrideRightTransition(this);
    }
}
