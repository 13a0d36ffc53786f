/*
 * Lets the user pick a single check-in day on the scene path, then opens the hotel results.
 * parseIntent sets single mode and takes the start day from the search options, using today when
 * it is empty or past. initData builds the month list with no end day and loads the image strip
 * only when both a city and a scene are known. onDatePicked writes a one-night stay into the
 * options and finishes itself, so the picker does not stay under the results.
 */
package com.selvavik.hotel.view;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.belverix.android.R;
import com.selvavik.hotel.model.AdwordsBizBean;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.utility.DateUtils;
import com.selvavik.hotel.widget.CalendarListView;
import com.selvavik.hotel.widget.CalendarListView.SimpleMonthAdapter.CalendarDay;
import com.selvavik.hotel.widget.NetBaseContainer;

/**
 * Check-in day picker that follows the city picker on the scene path: the picked day (one night)
 * goes into the search options and the hotel results for the city open. Above the months it shows
 * the city's business-area (business scene) or viewpoint images.
 */
public class CalendarSingleActivity extends AbstractCalendarActivity implements CalendarListView.OnDatePickedListener {
    AdwordsBizBean adwordsBean;
    City city;
    View adLayout;
    ViewPager adPager;
    NetBaseContainer loadingView;
    HotelSearchActivity.SearchOption searchParams;
    CalendarListView calendarView;

    public static void start(CityListActivity activity, HotelSearchActivity.SearchOption option, City city) {
        Intent intent = new Intent(activity, CalendarSingleActivity.class);
        intent.putExtra("searchOption", option);
        intent.putExtra("city", city);
        // Started without a request code, because the result goes forward to the results screen
        // and not back to the caller.
        activity.startActivity(intent);
    }

    /**
     * Behaves the same as start.
     */
    public static void launch(CityListActivity activity, HotelSearchActivity.SearchOption option, City city) {
        start(activity, option, city);
    }

    @Override
    protected void parseIntent(Intent data) {
        selectionMode = MODE_SINGLE;
        searchParams = (HotelSearchActivity.SearchOption) data.getSerializableExtra("searchOption");
        if (searchParams == null) {
            searchParams = new HotelSearchActivity.SearchOption();
        }
        city = (City) data.getSerializableExtra("city");
        // Only the check-in day is taken from the options; their out date is replaced once a day
        // is picked.
        startDate = searchParams.in;
        if (TextUtils.isEmpty(startDate) || startDate.compareTo(DateUtils.today("yyyy-MM-dd")) < 0) {
            startDate = DateUtils.today("yyyy-MM-dd");
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_calendar);
        setTitle("选择入住日期");
        setTitleClickListener(null);
        // The base class's container is reused as the loading view.
        loadingView = netContainer;
        adLayout = findViewById(R.id.calendar_image_layout);
        adPager = (ViewPager) findViewById(R.id.calendar_image_pager);
        calendarView = (CalendarListView) findViewById(R.id.calendar_list);
    }

    @Override
    protected void initData() {
        // Gives no end day, which matches the single-day mode.
        calendarView.setup(6, false, CalendarDay.parse(startDate), null, this);
        loadAdwords();
    }

    @Override
    protected void initListeners() {
    }

    void loadAdwords() {
        // Both a city and a scene are needed to load the images; otherwise the strip is hidden.
        if (city == null || searchParams.scene == null) {
            adLayout.setVisibility(View.GONE);
            return;
        }
        CalendarSingleAdwordsTask task = new CalendarSingleAdwordsTask(this, this);
        task.setShowProgress(false);
        task.setListener(new CalendarSingleTaskCallback(this));
        task.execute();
    }

    @Override
    public void onDatePicked(CalendarDay start, CalendarDay end) {
        startDate = formatDate(start);
        searchParams.in = startDate;
        // Check-out is always the day after the pick, so the stay is one night.
        searchParams.out = formatDate(start.next());
        // Options from the scene page may lack a location; the picked city fills it so the results
        // have somewhere to search.
        if (searchParams.loc == null && city != null) {
            searchParams.loc = CityListActivity.toLocation(city);
        }
        HotelSearchActivity.launch(this, searchParams, searchParams.loc);
        // Finishing right after the launch leaves the results screen directly above whatever
        // opened the picker.
        finish();
    }
}
