/*
 * Builds the hotel search options from the device position, a chosen city, the stay dates and a
 * keyword place, then opens the hotel results with them. onCreate fills in today and the next day
 * as the dates. It then either uses the position already known or registers for one. onLocation
 * always keeps the device position, but makes it the search place only while no place is set.
 * Answers from the city list, calendar and keyword screen overwrite searchParams in
 * onActivityResult, and the search button hands that same object to HotelSearchActivity. Handler
 * message 1 is scheduled 5 s after the page shows and is cancelled on hide and on destroy.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.event.SearchHotelEvent;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.location.LocationListener;
import com.selvavik.hotel.log.Analytics;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.task.NearbyHotelTask;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.utility.DateUtils;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.adapters.SlogonAdapter;
import com.selvavik.hotel.widget.MViewPager;
import com.belverix.android.R;


import de.greenrobot.event.EventBus;

/**
 * The search tab (a fragment despite its name): banner, city, stay dates, keyword and the search
 * button. The city row opens the city list for a result ("city" or "currentCity"), the keyword
 * row opens the keyword screen (AdwordsActivity, request 3, answer "inLocation"), and the button
 * opens the hotel results for the chosen place and dates.
 */
public class SearchConditionActivity extends InnFragment implements View.OnClickListener, LocationListener {
    /**
     * Codes that tell the answers apart in onActivityResult; REQUEST_CITY and REQUEST_DATES are
     * passed to the screens they start.
     */
    static final int REQUEST_CITY = 1;
    static final int REQUEST_DATES = 2;
    static final int REQUEST_ADWORDS = 3;

    @InjectView(id = R.id.search_banner)
    MViewPager bannerPager;
    @InjectView(id = R.id.search_city_tv)
    TextView cityView;
    @InjectView(id = R.id.search_checkin_tv)
    TextView checkInView;
    @InjectView(id = R.id.search_checkout_tv)
    TextView checkOutView;
    @InjectView(id = R.id.search_nights_tv)
    TextView nightsView;
    @InjectView(id = R.id.search_keyword_et)
    EditText keywordInput;
    @InjectView(id = R.id.search_clear_iv)
    View clearView;
    @InjectView(id = R.id.search_btn)
    View searchButton;

    SlogonAdapter slogonAdapter;
    /**
     * Receives the delayed message 1 for the banner; its pending messages are removed on page hide
     * and on destroy.
     */
    Handler handler = new SearchBannerHandler(this);
    /** The device's own position (type 1) or the chosen city (type 2). */
    InnLocation location;
    /**
     * The single options object this screen edits: in and out as yyyy-MM-dd, scene, loc, and from,
     * which is "2" after a city of type_city is picked and "1" otherwise.
     */
    HotelSearchActivity.SearchOption searchParams = new HotelSearchActivity.SearchOption();

    public static SearchConditionActivity newInstance() {
        return new SearchConditionActivity();
    }

    /**
     * Opens the search tab for a scene: in the main screen it switches to the tab (SearchHotelEvent),
     * elsewhere it opens the main screen.
     */
    public static void launch(Activity activity, String scene) {
        // Stored globally so that onCreate can copy it into searchParams.scene, where an empty
        // value becomes "default".
        AppConfig.currentScene = scene;
        if (activity instanceof MainActivity) {
            EventBus.getDefault().post(new SearchHotelEvent());
        } else {
            MainActivity.startMainActivity(activity);
        }
    }

    @Override
    protected final String getPageName() {
        return "searchcondition";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateView(R.layout.search_condition_activity);
        slogonAdapter = new SlogonAdapter(getActivity());
        bannerPager.setAdapter(slogonAdapter);

        // The default stay checks in today and out on the following day, with from starting at
        // "1".
        searchParams.in = DateUtils.today("yyyy-MM-dd");
        searchParams.out = DateUtils.nextDay(searchParams.in);
        searchParams.scene = TextUtils.isEmpty(AppConfig.currentScene) ? "default" : AppConfig.currentScene;
        searchParams.from = "1";
        showDates();

        cityView.setOnClickListener(this);
        checkInView.setOnClickListener(this);
        checkOutView.setOnClickListener(this);
        // Not focusable, so a tap runs onClick and opens the keyword screen instead of bringing up
        // a keyboard.
        keywordInput.setFocusable(false);
        keywordInput.setOnClickListener(this);
        clearView.setOnClickListener(new SearchClearClickListener(this));
        // The clear button appears only once a keyword place has been shown.
        clearView.setVisibility(View.GONE);
        searchButton.setOnClickListener(this);

        // A position that is already known is used at once; otherwise this fragment registers for
        // one and starts location, and onDestroy removes the listener.
        InnLocation current = InnmallApp.getInstance().locationHelper.getLocation();
        if (current != null) {
            onLocation(current);
        } else {
            InnmallApp.getInstance().locationHelper.addListener(this);
            InnmallApp.getInstance().locationHelper.start();
        }
    }

    /** The device position arrived: it becomes the search place unless a city was chosen. */
    @Override
    public void onLocation(InnLocation loc) {
        // A null position clears the city label only when no position was ever kept and the
        // fragment is attached; the banner is not loaded.
        if (loc == null) {
            if (location == null && isAdded()) {
                cityView.setText("");
            }
            return;
        }
        // Type 0 counts as unset, so the position is marked as a located one.
        if (loc.getType() == 0) {
            loc.setType(InnLocation.type_locate);
        }
        location = loc;
        // A place already chosen (a city or keyword place) is not replaced by a later position,
        // but location still keeps the device position for the keyword screen and the banner.
        if (searchParams.loc == null) {
            searchParams.loc = loc;
            searchParams.from = "1";
            // UI writes are skipped for callbacks that arrive while the fragment is not attached.
            if (isAdded()) {
                cityView.setText(loc.getCity());
            }
        }
        // The banner is requested again for every non-null position.
        loadBanner();
    }

    /** Asks for the home notice; its pictures fill the banner (SearchSlogonCallback). */
    void loadBanner() {
        NearbyHotelTask task = new NearbyHotelTask(getActivity(), location);
        // The banner request runs without a progress dialog.
        task.setShowProgress(false);
        task.addCallback(new SearchSlogonCallback(this));
        TaskManager.execute(task);
    }

    void showDates() {
        checkInView.setText(searchParams.in);
        checkOutView.setText(searchParams.out);
        // The day count between the two yyyy-MM-dd strings fills the nights label through the
        // search_nights format.
        int nights = DateUtils.daysBetween(searchParams.in, searchParams.out, "yyyy-MM-dd");
        nightsView.setText(getString(R.string.search_nights, nights));
    }

    @Override
    protected void onPageShow() {
        super.onPageShow();
        // Message 1 is scheduled 5000 ms ahead only when the banner has more than one page;
        // removing it first keeps at most one pending.
        if (slogonAdapter != null && slogonAdapter.getCount() > 1) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 5000L);
        }
    }

    @Override
    protected void onPageHide() {
        super.onPageHide();
        handler.removeMessages(1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_city_tv:
                CityListActivity.start(this, REQUEST_CITY);
                break;
            case R.id.search_checkin_tv:
            case R.id.search_checkout_tv:
                // Both date labels open the same calendar with the current dates, the city of the
                // chosen place (null when there is none) and the options object.
                CalendarActivity.start(this, searchParams.in, searchParams.out,
                        searchParams.loc != null ? new City(searchParams.loc.getCity(), null) : null, searchParams, REQUEST_DATES);
                break;
            case R.id.search_keyword_et:
                // The keyword screen gets the chosen place, or the device position when none is
                // chosen; either can be null.
                AdwordsActivity.start(this, searchParams.loc != null ? searchParams.loc : location, searchParams.scene);
                break;
            case R.id.search_btn:
                Analytics.onEvent("searchCondition.Search");
                HotelSearchActivity.launch(getActivity(), searchParams);
                break;
            default:
                break;
        }
    }

    /**
     * The city list answers with a "city" (or "currentCity", the device position); the calendar with
     * "in" and "out"; the keyword
     * screen with the chosen place under "inLocation".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or a missing intent leaves the options unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CITY) {
            City city = (City) data.getSerializableExtra("city");
            // A picked city is converted to a location; when there is none, the "currentCity"
            // extra is used instead.
            InnLocation picked = city != null ? CityListActivity.toLocation(city)
                    : (InnLocation) data.getSerializableExtra("currentCity");
            if (picked != null) {
                searchParams.loc = picked;
                searchParams.from = picked.getType() == InnLocation.type_city ? "2" : "1";
                cityView.setText(picked.getCity());
                // A new city clears the keyword text and hides its clear button.
                keywordInput.setText("");
                clearView.setVisibility(View.GONE);
            }
            return;
        }
        if (requestCode == REQUEST_DATES) {
            // The dates are taken as returned, without any check, and then redisplayed.
            searchParams.in = data.getStringExtra("in");
            searchParams.out = data.getStringExtra("out");
            showDates();
            return;
        }
        if (requestCode != REQUEST_ADWORDS) {
            return;
        }
        // The keyword place replaces the search place but leaves from as it was.
        InnLocation place = (InnLocation) data.getSerializableExtra("inLocation");
        if (place != null) {
            searchParams.loc = place;
            // The label prefers the short address and falls back to the full address when the
            // short one is empty; the clear button shows only for non-empty text.
            String text = !TextUtils.isEmpty(place.getShortAddress()) ? place.getShortAddress() : place.getAddress();
            keywordInput.setText(text);
            clearView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            // The city label changes only when the place names a city.
            if (!TextUtils.isEmpty(place.getCity())) {
                cityView.setText(place.getCity());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the pending banner message and stops position callbacks so that neither reaches
        // the destroyed fragment.
        handler.removeMessages(1);
        InnmallApp.getInstance().locationHelper.removeListener(this);
        super.onDestroy();
    }
}
