/*
 * Feeds CityListActivity's expandable city list. Group headers come from titles, and each group's
 * cities come from activity.cityGroups keyed by that title. Group 0 shows one current-city row.
 * The next one or two groups each show a single grid of all their cities: two when groupTitles
 * contains the recent-cities title literal, otherwise one. Every later group shows one text row
 * per city. getChildType and getChildrenCount encode this split, and getChildView builds the
 * matching view for each type.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.data.CityDbUtils.SearchCity;
import com.selvavik.hotel.utility.ViewUtility;
import com.belverix.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class CityExpandableAdapter extends BaseExpandableListAdapter
{

    /**
     * Overwritten with the text view of each text row as it is built, so it only refers to the
     * latest one.
     */
    TextView titleView;
    final CityListActivity activity;
    ArrayList<String> titles;

    public CityExpandableAdapter(CityListActivity citylistactivity, ArrayList arraylist)
    {
        activity = citylistactivity;
        titles = arraylist;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final Object getChild(int i, int j)
    {
        // For grid and current-city groups the list reports one child, so j is 0 there and this
        // returns only the first city.
        return activity.cityGroups.get(titles.get(i)).get(j);
    }

    @Override
    public final long getChildId(int i, int j)
    {
        return (long)j;
    }

    @Override
    public final View getChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup)
    {
        // A fresh view is inflated on every call and the recycled view argument is not reused, so
        // each holder set by setTag is only read back further down in this same call.
        int k = getChildType(i, j);
        View view1;
        View lineView;
        if(k == -1)
        {
            CurrentCityHolder currentcityholder = new CurrentCityHolder(activity, (byte)0);
            view1 = activity.getLayoutInflater().inflate(R.layout.currentcityview, null);
            currentcityholder.currentCityView = (TextView)view1.findViewById(R.id.current_city);
            // The current-city cell gets a minimum width of a third of the screen width minus
            // 75dp. For example, on a 1080px-wide screen at 3x density, (1080 - 225) / 3 = 285px.
            int l = (activity.getWindowManager().getDefaultDisplay().getWidth() - ViewUtility.dpToPx(activity, 75F)) / 3;
            currentcityholder.currentCityView.setMinWidth(l);
            view1.setTag(currentcityholder);
            lineView = null;
        } else
        if(k == 1)
        {
            CityTextHolder citytextholder = new CityTextHolder(activity, (byte)0);
            view1 = activity.getLayoutInflater().inflate(R.layout.child_city_item, null);
            citytextholder.textView = titleView = (TextView)view1.findViewById(R.id.childitem_title);
            lineView = view1.findViewById(R.id.view_line);
            view1.setTag(citytextholder);
        } else
        {
            CityGridHolder citygridholder = new CityGridHolder(activity, (byte)0);
            view1 = citygridholder.gridView = (GridView)activity.getLayoutInflater().inflate(R.layout.citygrid, null);
            view1.setTag(citygridholder);
            lineView = null;
        }
        if(k == -1)
        {
            // Type -1 only occurs for group 0, whose single row shows that group's first city name
            // and gets a click listener built from that text.
            if(i == 0)
            {
                CurrentCityHolder currentcityholder1 = (CurrentCityHolder)view1.getTag();
                currentcityholder1.currentCityView.setText(activity.cityGroups.get(titles.get(i)).get(j).getName());
                view1.setOnClickListener(CityListActivity.currentCityClickListener(activity, currentcityholder1.currentCityView.getText()));
            }
        } else
        if(k == 1 && !(view1 instanceof GridView))
        {
            CityTextHolder citytextholder1 = (CityTextHolder)view1.getTag();
            if(activity.groupTitles.contains("最近访问的城市"))
            {
                if(i > 2)
                {
                    if(activity.cityGroups.get(titles.get(i)).get(j).isProvCapital == 1)
                        citytextholder1.textView.setTextColor(activity.getResources().getColor(R.color.darkcyancolor));
                    else
                        citytextholder1.textView.setTextColor(activity.getResources().getColor(R.color.textgray64));
                } else
                {
                    citytextholder1.textView.setTextColor(activity.getResources().getColor(R.color.textgray64));
                }
            } else
            if(i <= 1)
                citytextholder1.textView.setTextColor(-7829368);
            else
            if(activity.cityGroups.get(titles.get(i)).get(j).isProvCapital == 1)
                citytextholder1.textView.setTextColor(activity.getResources().getColor(R.color.darkcyancolor));
            else
                citytextholder1.textView.setTextColor(activity.getResources().getColor(R.color.textgray64));
            citytextholder1.textView.setText(activity.cityGroups.get(titles.get(i)).get(j).getName());
            // Only the last city in a group has its divider background set here, to a fixed
            // colour.
            if(j == -1 + activity.cityGroups.get(titles.get(i)).size())
                lineView.setBackgroundColor(-1);
        } else
        if(k == 0 && view1 instanceof GridView)
        {
            CityGridHolder citygridholder1 = (CityGridHolder)view1.getTag();
            List<SearchCity> list = activity.cityGroups.get(titles.get(i));
            // The recent-cities grid is shown in reverse order. The reversal works on a copy, so
            // the list stored in cityGroups keeps its order. The same reversed list feeds the item
            // click listener so that positions match.
            if(i == 1 && titles.contains("最近访问的城市"))
            {
                list = new ArrayList<SearchCity>(list);
                Collections.reverse(list);
            }
            // Each grid row built replaces activity.gridAdapter, so it always points to the most
            // recently built grid.
            activity.gridAdapter = new CityGridAdapter(activity, list, i);
            citygridholder1.gridView.setAdapter(activity.gridAdapter);
            citygridholder1.gridView.setOnItemClickListener(CityListActivity.gridItemClickListener(activity, list));
        }
        return view1;
    }

    // -1: current city row, 0: grid of cities, 1: single city row
    @Override
    public final int getChildType(int i, int j)
    {
        if(activity.groupTitles.contains("最近访问的城市"))
        {
            if(i == 0)
                return -1;
            // With recent cities, groups 1 and 2 fall through to 0 (grid) and groups 3 and up get
            // 1. Without recent cities, only group 1 is a grid.
            if(i <= 0 || i >= 3)
                return 1;
        } else
        {
            if(i == 0)
                return -1;
            if(i <= 0 || i >= 2)
                return 1;
        }
        return 0;
    }

    @Override
    public final int getChildTypeCount()
    {
        return 3;
    }

    @Override
    public final int getChildrenCount(int i)
    {
        if(activity.groupTitles.contains("最近访问的城市"))
        {
            if(i >= 3)
                return activity.cityGroups.get(titles.get(i)).size();
        } else
        if(i >= 2)
            return activity.cityGroups.get(titles.get(i)).size();
        // Groups below the threshold report a single child, the current-city row or the grid
        // holding the whole group. For example, with recent cities, group 3 with 12 cities reports
        // 12.
        return 1;
    }

    @Override
    public final Object getGroup(int i)
    {
        return titles.get(i);
    }

    @Override
    public final int getGroupCount()
    {
        return titles.size();
    }

    @Override
    public final long getGroupId(int i)
    {
        return (long)i;
    }

    @Override
    public final View getGroupView(int i, boolean flag, View view, ViewGroup viewgroup)
    {
        // Header views, unlike child views, are reused when the list passes one back, and the
        // holder is created only once per new view.
        if(view == null)
        {
            CityLabelHolder citylabelholder = new CityLabelHolder(activity, (byte)0);
            view = activity.getLayoutInflater().inflate(R.layout.group_city_item, viewgroup, false);
            citylabelholder.textView = (TextView)view.findViewById(R.id.grouptitle);
            view.setTag(citylabelholder);
        }
        CityLabelHolder citylabelholder1;
        String s;
        if(view != null)
        {
            citylabelholder1 = (CityLabelHolder)view.getTag();
            s = titles.get(i);
            citylabelholder1.textView.setText(s);
        }
        // A new ClearFocusClickListener is attached to the header on every bind.
        view.setOnClickListener(new ClearFocusClickListener(this));
        return view;
    }

    @Override
    public final boolean hasStableIds()
    {
        // Ids are plain positions, so they are not stable across data changes.
        return false;
    }

    @Override
    public final boolean isChildSelectable(int i, int j)
    {
        return true;
    }
}
