/*
 * View holder for the current-city row built by CityExpandableAdapter, which stores the row's text
 * view here and attaches the holder as the view's tag; the byte constructor just forwards to the
 * private one.
 */
package com.selvavik.hotel.view;

import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

final class CurrentCityHolder
{

    TextView currentCityView;
    final CityListActivity activity;

    private CurrentCityHolder(CityListActivity citylistactivity)
    {
        activity = citylistactivity;
        Class<Hack> hackClass = Hack.class;
    }

    CurrentCityHolder(CityListActivity citylistactivity, byte byte0)
    {
        this(citylistactivity);
        Class<Hack> hackClass = Hack.class;
    }
}
