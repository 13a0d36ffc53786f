/*
 * Shifts the hotel stay dates on HotelDetailActivity by one day per click. Direction 0 moves
 * check-out a day earlier, and any other value moves it a day later. Each path parses the
 * "yyyy-MM-dd" strings, adjusts them by DAY_MILLIS and writes them back, then calls reloadData and
 * HotelDetailActivity.onDateChanged. If a date fails to parse, the click returns with nothing
 * changed.
 */
package com.selvavik.hotel.view;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.utility.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

final class DateChangeListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view) {
        if (direction == 0) {
            Date checkInDateObj = DateUtils.parse(activity.checkInDate, "yyyy-MM-dd");
            Date checkOutDateObj = DateUtils.parse(activity.checkOutDate, "yyyy-MM-dd");
            if (checkInDateObj == null || checkOutDateObj == null)
                return;
            // When daysBetween returns 1, check-in also moves back a day, so both dates shift
            // together.
            if (DateUtils.daysBetween(checkInDateObj, checkOutDateObj) == 1) {
                checkInDateObj.setTime(checkInDateObj.getTime() - DateUtils.DAY_MILLIS);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                activity.checkInDate = sdf.format(checkInDateObj);
            }
            // Example: check-in day 10 and check-out day 11 become day 9 and day 10, keeping one
            // night; check-in day 10 and check-out day 13 only move check-out to day 12.
            checkOutDateObj.setTime(checkOutDateObj.getTime() - DateUtils.DAY_MILLIS);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            activity.checkOutDate = sdf.format(checkOutDateObj);
            activity.reloadData();
            HotelDetailActivity.onDateChanged(activity);
        } else {
            Date checkOutDateObj = DateUtils.parse(activity.checkOutDate, "yyyy-MM-dd");
            if (checkOutDateObj == null)
                return;
            // Only check-out moves here and check-in is left as it is, so each click lengthens the
            // stay by one night.
            checkOutDateObj.setTime(checkOutDateObj.getTime() + DateUtils.DAY_MILLIS);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            activity.checkOutDate = sdf.format(checkOutDateObj);
            activity.reloadData();
            HotelDetailActivity.onDateChanged(activity);
        }
    }

    final HotelDetailActivity activity;
    /**
     * Zero selects the earlier shift; every other value selects the later one.
     */
    int direction;

    public DateChangeListener(HotelDetailActivity activity, int direction) {
        this.activity = activity;
        this.direction = direction;
        Class<Hack> hack = Hack.class;
    }
}
