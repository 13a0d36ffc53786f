/*
 * Lets the user pick a check-in and check-out range inside a dialog-style screen that needs an
 * explicit confirm. parseIntent repairs missing or past dates and copies them into checkInDate and
 * checkOutDate. onDatePicked keeps those two fields current as the user taps, and the confirm
 * button's listener, which gets this activity, leads to returnDates, which sets the result and
 * closes.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belverix.android.R;
import com.selvavik.hotel.utility.DateUtils;
import com.selvavik.hotel.widget.CalendarListView;
import com.selvavik.hotel.widget.CalendarListView.SimpleMonthAdapter.CalendarDay;

/**
 * Check-in and check-out picker shown as a dialog: the user taps both days and confirms; the dates
 * go back as "in" and "out" ("yyyy-MM-dd") with RESULT_OK.
 */
public class CalendarDialogActivity extends AbstractCalendarActivity implements CalendarListView.OnDatePickedListener {
    String checkInDate;
    String checkOutDate;
    CalendarListView calendarView;

    public static void start(Activity activity, String in, String out, int requestCode) {
        Intent intent = new Intent(activity, CalendarDialogActivity.class);
        intent.putExtra("in", in);
        intent.putExtra("out", out);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void parseIntent(Intent data) {
        // The same start-date rule as the full-screen picker: empty or past becomes today, with
        // the next day as check-out.
        selectionMode = MODE_RANGE;
        startDate = data.getStringExtra("in");
        endDate = data.getStringExtra("out");
        if (TextUtils.isEmpty(startDate) || startDate.compareTo(DateUtils.today("yyyy-MM-dd")) < 0) {
            startDate = DateUtils.today("yyyy-MM-dd");
            endDate = DateUtils.nextDay(startDate);
        }
        // Seeded from the incoming range, so confirming without tapping returns those dates.
        checkInDate = startDate;
        checkOutDate = endDate;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_calendar);
        setTitle("选择入住离店日期");
        setTitleClickListener(null);
        // This screen reuses the full-screen calendar layout, hiding its image strip and showing
        // the confirm button that layout keeps hidden.
        findViewById(R.id.calendar_image_layout).setVisibility(View.GONE);
        findViewById(R.id.calendar_confirm).setVisibility(View.VISIBLE);
        calendarView = (CalendarListView) findViewById(R.id.calendar_list);
    }

    @Override
    protected void initData() {
        calendarView.setup(6, true, CalendarDay.parse(checkInDate), CalendarDay.parse(checkOutDate), this);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.calendar_confirm).setOnClickListener(new CalendarDialogClickListener(this));
    }

    @Override
    public void onDatePicked(CalendarDay start, CalendarDay end) {
        checkInDate = formatDate(start);
        // After a tap on check-in alone, checkOutDate is null until the second tap.
        checkOutDate = end == null ? null : formatDate(end);
    }

    /** Hands the picked dates back and closes. */
    void returnDates(String in, String out) {
        Intent intent = new Intent();
        intent.putExtra("in", in);
        intent.putExtra("out", out);
        setResult(RESULT_OK, intent);
        closeActivity();
    }

}
