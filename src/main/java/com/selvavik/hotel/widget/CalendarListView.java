/*
 * Shows a scrolling list of months in which the user taps one day, or a check-in and check-out
 * range. setup creates a SimpleMonthAdapter, seeds it with the picked days and scrolls to the
 * month of the start day. The adapter builds each month's grid in code and marks past, picked and
 * in-between days by comparing them with CalendarDay values. Tapping a day that is not past calls
 * pick, which updates start and end, redraws the list and reports both to the listener.
 * CalendarDay holds a year, a zero-based month and a day, compared in that order.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A vertical list of months, from the current month on, for picking one day (check-in) or a range
 * of days (check-in and check-out). Days before today cannot be picked.
 */
public class CalendarListView extends ListView {

    /** Told about every pick; end is null until a range is complete (and always in single mode). */
    public interface OnDatePickedListener {
        void onDatePicked(SimpleMonthAdapter.CalendarDay start, SimpleMonthAdapter.CalendarDay end);
    }

    private SimpleMonthAdapter monthAdapter;

    public CalendarListView(Context context) {
        super(context);
    }

    public CalendarListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows monthCount months from this month; range is false for a single day. start and end
     * (either may be null) are shown as picked, and the list scrolls to start's month.
     */
    public void setup(int monthCount, boolean range, SimpleMonthAdapter.CalendarDay start,
            SimpleMonthAdapter.CalendarDay end, OnDatePickedListener listener) {
        // Every call builds a new adapter, which drops any earlier picks.
        monthAdapter = new SimpleMonthAdapter(getContext(), monthCount, range, listener);
        monthAdapter.start = start;
        // In single mode end is dropped so that only one day is highlighted.
        monthAdapter.end = range ? end : null;
        setAdapter(monthAdapter);
        if (start != null) {
            // monthIndex clamps the position, so a start before this month scrolls to the first
            // row.
            setSelection(monthAdapter.monthIndex(start));
        }
    }

    public SimpleMonthAdapter getMonthAdapter() {
        return monthAdapter;
    }

    /** One row per month, each a title and a grid of seven columns built in code. */
    public static class SimpleMonthAdapter extends BaseAdapter {
        private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
        private final Context context;
        private final int monthCount;
        private final boolean range;
        private final OnDatePickedListener listener;
        /**
         * Fixed when the adapter is created, so past days and the "今天" label follow the day the
         * list was set up.
         */
        private final CalendarDay today;
        CalendarDay start;
        CalendarDay end;

        public SimpleMonthAdapter(Context context, int monthCount, boolean range, OnDatePickedListener listener) {
            this.context = context;
            this.monthCount = monthCount;
            this.range = range;
            this.listener = listener;
            this.today = new CalendarDay(Calendar.getInstance());
        }

        public CalendarDay getStart() {
            return start;
        }

        public CalendarDay getEnd() {
            return end;
        }

        int monthIndex(CalendarDay day) {
            // For example, with today in month 10 and day in month 1 of the following year: 1*12 +
            // 1 - 10 = 3, clamped to 0..monthCount-1.
            int index = (day.year - today.year) * 12 + day.month - today.month;
            return Math.max(0, Math.min(monthCount - 1, index));
        }

        @Override
        public int getCount() {
            return monthCount;
        }

        @Override
        public Object getItem(int position) {
            Calendar c = Calendar.getInstance();
            // Calendar.add carries the month into the next year; with today in month 11, position
            // 1 gives month 0 of the next year.
            c.set(today.year, today.month, 1);
            c.add(Calendar.MONTH, position);
            return new CalendarDay(c);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call builds fresh views without using convertView, so highlight changes show
            // once notifyDataSetChanged redraws the rows.
            CalendarDay first = (CalendarDay) getItem(position);
            LinearLayout month = new LinearLayout(context);
            month.setOrientation(LinearLayout.VERTICAL);
            TextView title = cell(first.year + "年" + (first.month + 1) + "月", Color.DKGRAY);
            title.setBackgroundColor(0xfff0f0f0);
            month.addView(title, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(36)));
            LinearLayout week = new LinearLayout(context);
            for (String w : WEEK) {
                week.addView(cell(w, Color.GRAY), new LinearLayout.LayoutParams(0, dp(28), 1f));
            }
            month.addView(week);

            Calendar c = Calendar.getInstance();
            c.set(first.year, first.month, 1);
            // The grid starts on Sunday, so a month whose first day is a Wednesday (DAY_OF_WEEK 4)
            // gets 4 - 1 = 3 leading blanks.
            int lead = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            LinearLayout row = null;
            for (int i = 0; i < lead + days; i++) {
                // A new row begins at every seventh cell, blanks included.
                if (i % 7 == 0) {
                    row = new LinearLayout(context);
                    month.addView(row);
                }
                TextView dayView;
                if (i < lead) {
                    dayView = cell("", Color.BLACK);
                } else {
                    CalendarDay day = new CalendarDay(first.year, first.month, i - lead + 1);
                    dayView = dayCell(day);
                }
                row.addView(dayView, new LinearLayout.LayoutParams(0, dp(44), 1f));
            }
            if (row != null) {
                // Pads the last row to seven cells; 3 blanks plus 30 days gives 33 % 7 = 5, so 2
                // blanks are added; a remainder of 0 adds none.
                for (int i = (lead + days) % 7; i != 0 && i < 7; i++) {
                    row.addView(cell("", Color.BLACK), new LinearLayout.LayoutParams(0, dp(44), 1f));
                }
            }
            return month;
        }

        private TextView dayCell(final CalendarDay day) {
            boolean past = day.compareTo(today) < 0;
            // Today shows "今天" unless it is a picked day in range mode, where the label is
            // replaced by the day number and 入住 or 离店.
            TextView view = cell(day.compareTo(today) == 0 ? "今天" : String.valueOf(day.day),
                    past ? Color.LTGRAY : Color.DKGRAY);
            boolean isStart = start != null && day.compareTo(start) == 0;
            boolean isEnd = end != null && day.compareTo(end) == 0;
            if (isStart || isEnd) {
                view.setBackgroundColor(0xff0097a7);
                view.setTextColor(Color.WHITE);
                if (range) {
                    view.setText(isStart ? day.day + "\n入住" : day.day + "\n离店");
                }
            } else if (start != null && end != null && day.compareTo(start) > 0 && day.compareTo(end) < 0) {
                view.setBackgroundColor(0xffd6eef0);
            }
            // Past days get no click listener, so they cannot be picked, but a past start or end
            // passed to setup is still highlighted.
            if (!past) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pick(day);
                    }
                });
            }
            return view;
        }

        /** Single: the day. Range: a first pick starts afresh; a later day completes the range. */
        public void pick(CalendarDay day) {
            if (!range) {
                start = day;
                end = null;
            } else if (start == null || end != null || day.compareTo(start) <= 0) {
                start = day;
                end = null;
            } else {
                end = day;
            }
            notifyDataSetChanged();
            if (listener != null) {
                // While a range is incomplete, end is reported as null.
                listener.onDatePicked(start, end);
            }
        }

        private TextView cell(String text, int color) {
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setText(text);
            view.setTextColor(color);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            return view;
        }

        private int dp(int value) {
            // Rounds to the nearest pixel: with density 1.5, dp(36) = (int)(54 + 0.5) = 54.
            return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        /** A day; the month is zero-based like Calendar's. */
        public static class CalendarDay implements Serializable, Comparable<CalendarDay> {
            int year;
            int month;
            int day;

            public CalendarDay(int year, int month, int day) {
                this.year = year;
                this.month = month;
                this.day = day;
            }

            public CalendarDay(Calendar calendar) {
                this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            }

            /** A "yyyy-MM-dd" date, or null when it cannot be read. */
            public static CalendarDay parse(String date) {
                try {
                    // A null string, fewer than three parts or a non-number makes this throw,
                    // which returns null; the middle part is reduced by one to give Calendar's
                    // zero-based month.
                    String[] parts = date.split("-");
                    return new CalendarDay(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1,
                            Integer.parseInt(parts[2]));
                } catch (Exception e) {
                    return null;
                }
            }

            public int getYear() {
                return year;
            }

            public int getMonth() {
                return month;
            }

            public int getDay() {
                return day;
            }

            /** The day after this one. */
            public CalendarDay next() {
                Calendar c = Calendar.getInstance();
                // Calendar handles month and year ends, so the last day of month 11 gives day 1 of
                // month 0 in the next year.
                c.set(year, month, day);
                c.add(Calendar.DAY_OF_MONTH, 1);
                return new CalendarDay(c);
            }

            @Override
            public int compareTo(CalendarDay other) {
                // Orders by year, then month, then day; 0 means the same day.
                if (year != other.year) {
                    return year < other.year ? -1 : 1;
                }
                if (month != other.month) {
                    return month < other.month ? -1 : 1;
                }
                return day == other.day ? 0 : (day < other.day ? -1 : 1);
            }
        }
    }
}
