/*
 * Lets the user pick a check-in and check-out range and returns it to the calling fragment.
 * AbstractCalendarActivity calls parseIntent, initViews and initData, with startDate and endDate
 * shared between them and this class. parseIntent fixes up missing or past dates. initData sets up
 * the month list with those dates and, when a city was given, loads the image strip with
 * CalendarBizLoadTask and CalendarBizCallback. onDatePicked either waits for the check-out day or
 * returns both dates and closes.
 */
package com.selvavik.hotel.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.belverix.android.R;
import com.selvavik.hotel.model.AdwordsBizBean;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.utility.ActivityAnimator;
import com.selvavik.hotel.utility.DateUtils;
import com.selvavik.hotel.widget.CalendarListView;
import com.selvavik.hotel.widget.CalendarListView.SimpleMonthAdapter.CalendarDay;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * Check-in and check-out picker: the first tap is check-in, a later day is check-out, and the
 * dates go back as "in" and "out" ("yyyy-MM-dd") with RESULT_OK. Above the months it shows the
 * business-area (or viewpoint) images of the city.
 */
public class CalendarActivity extends AbstractCalendarActivity implements CalendarListView.OnDatePickedListener {
    AdwordsBizBean bizBean;
    City city;
    View imageLayout;
    ViewPager imagePager;
    /**
     * Null unless the caller passed options with a scene.
     */
    HotelSearchActivity.SearchOption sceneInfo;
    CalendarListView calendarView;

    /** Opens the picker for a fragment's result with the current dates; the city (may be null) picks the image strip. */
    public static void start(Fragment fragment, String in, String out, City city,
            HotelSearchActivity.SearchOption option, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), CalendarActivity.class);
        intent.putExtra("in", in);
        intent.putExtra("out", out);
        intent.putExtra("city", city);
        intent.putExtra("searchOption", option);
        fragment.startActivityForResult(intent, requestCode);
        // The bottom-to-top animation makes the picker slide up over the fragment's screen.
        ActivityAnimator.overrideTransition(fragment.getActivity(), R.anim.activity_bottom2top, R.anim.activity_nochange);
    }

    @Override
    protected void parseIntent(Intent data) {
        selectionMode = MODE_RANGE;
        startDate = data.getStringExtra("in");
        endDate = data.getStringExtra("out");
        city = (City) data.getSerializableExtra("city");
        sceneInfo = (HotelSearchActivity.SearchOption) data.getSerializableExtra("searchOption");
        // Options without a scene are dropped, so later code only needs a null check.
        if (sceneInfo != null && sceneInfo.scene == null) {
            sceneInfo = null;
        }
        // Dates in yyyy-MM-dd form compare as strings in date order, so a start before today or an
        // empty start resets the range to today and the day after. A valid start keeps the out
        // date exactly as passed.
        if (TextUtils.isEmpty(startDate) || startDate.compareTo(DateUtils.today("yyyy-MM-dd")) < 0) {
            startDate = DateUtils.today("yyyy-MM-dd");
            endDate = DateUtils.nextDay(startDate);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_calendar);
        setTitle("选择入住离店日期");
        setTitleClickListener(null);
        imageLayout = findViewById(R.id.calendar_image_layout);
        imagePager = (ViewPager) findViewById(R.id.calendar_image_pager);
        calendarView = (CalendarListView) findViewById(R.id.calendar_list);
    }

    @Override
    protected void initData() {
        calendarView.setup(6, true, CalendarDay.parse(startDate), CalendarDay.parse(endDate), this);
        loadBizData();
    }

    @Override
    protected void initListeners() {
    }

    void loadBizData() {
        // Without a city there is nothing to show above the months, so the strip is hidden and no
        // request is made.
        if (city == null) {
            imageLayout.setVisibility(View.GONE);
            return;
        }
        CalendarBizLoadTask task = new CalendarBizLoadTask(this, this);
        task.setShowProgress(false);
        task.setListener(new CalendarBizCallback(this));
        task.execute();
    }

    @Override
    public void onDatePicked(CalendarDay start, CalendarDay end) {
        // Both fields are updated before the null check, so a tap on the first day alone still
        // moves startDate.
        startDate = formatDate(start);
        endDate = formatDate(end);
        if (end == null) {
            // With only check-in chosen, the picker stays open and asks for the check-out day.
            ToastUtil.showToastWithDuration(this, "请选择离店日期", ToastUtil.DURATION_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("in", startDate);
        intent.putExtra("out", endDate);
        // Only a complete range is returned; closing the screen another way sends no dates.
        setResult(RESULT_OK, intent);
        closeActivity();
    }
}
