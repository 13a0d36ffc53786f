/*
 * Handles taps on a city row in CityListActivity's expandable list. It builds a City from the
 * tapped SearchCity and returns it, or the current location, to the caller through setResult. It
 * then closes the page or, when sourcePage is set, writes the city into searchParams and opens
 * CalendarSingleActivity.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.City;
import com.selvavik.hotel.utility.ActivityAnimator;

import java.util.ArrayList;

final class CityChildClickListener implements ExpandableListView.OnChildClickListener
{
    final CityListActivity activity;

    private CityChildClickListener(CityListActivity citylistactivity)
    {
        activity = citylistactivity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandablelistview, View view, int i, int j, long l)
    {
        // Group positions are mapped to cityGroups keys by the map's iteration order, so that
        // order must match the order of titles the adapter shows.
        ArrayList arraylist = new ArrayList(activity.cityGroups.keySet());
        City city = new City();
        city.cityName = activity.cityGroups.get(arraylist.get(i)).get(j).getName();
        city.pinyin = activity.cityGroups.get(arraylist.get(i)).get(j).getPinyi();
        city.latitude = activity.cityGroups.get(arraylist.get(i)).get(j).latitude;
        city.longitude = activity.cityGroups.get(arraylist.get(i)).get(j).longitude;
        Intent intent = new Intent();
        // Group 0 is the current-location group. Child 0 returns the stored location itself, other
        // children return a City named after that location, and with no location the result
        // carries no extras. Only cities picked from other groups are saved as recent.
        if(i == 0)
        {
            if(activity.currentLocation != null)
            {
                if(j == 0)
                    intent.putExtra("currentCity", activity.currentLocation);
                else
                {
                    city.cityName = activity.currentLocation.getCity();
                    intent.putExtra("city", city);
                }
            }
            activity.setResult(Activity.RESULT_OK, intent);
        } else
        {
            intent.putExtra("city", city);
            activity.setResult(Activity.RESULT_OK, intent);
            CityListActivity.saveRecentCity(activity, city);
        }
        activity.finishPage();
        if(TextUtils.isEmpty(activity.sourcePage))
        {
            activity.finishPage();
        } else
        {
            activity.searchParams.loc = CityListActivity.toLocation(city);
            CalendarSingleActivity.launch(activity, activity.searchParams, city);
            ActivityAnimator.overrideLeftTransition(activity);
        }
        // Returning false tells the list that this listener did not consume the child click.
        return false;
    }

    /**
     * The byte argument only selects this constructor and is otherwise ignored.
     */
    CityChildClickListener(CityListActivity citylistactivity, byte byte0)
    {
        this(citylistactivity);
        Class<Hack> hackClass = Hack.class;
    }
}
