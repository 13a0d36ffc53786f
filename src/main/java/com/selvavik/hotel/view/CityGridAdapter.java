/*
 * Backs one grid of cities inside CityExpandableAdapter. Each cell is a newly inflated text view
 * showing the cityName at that position in the list it was given. groupIndex records which group
 * that list came from but is not read here.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.data.CityDbUtils.SearchCity;
import com.belverix.android.R;

import java.util.List;

final class CityGridAdapter extends BaseAdapter
{

    final CityListActivity activity;
    List<SearchCity> cities;
    int groupIndex;

    public CityGridAdapter(CityListActivity citylistactivity, List list, int i)
    {
        activity = citylistactivity;
        cities = list;
        groupIndex = i;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final int getCount()
    {
        return cities.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return cities.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // A new view is inflated for each position; the recycled view argument is not reused.
        TextView textview = (TextView)activity.getLayoutInflater().inflate(R.layout.citygridview_item, null);
        textview.setText(cities.get(i).cityName);
        return textview;
    }
}
