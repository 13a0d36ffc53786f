/*
 * Group click listener for the favorites list that returns true for every group click, marking it
 * handled so the list does not expand or collapse the group on tap.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.widget.ExpandableListView;

import cn.jiajixin.nuwa.Hack;

final class FavoriteGroupClickListener
    implements android.widget.ExpandableListView.OnGroupClickListener
{

    final FavoriteActivity activity;

    FavoriteGroupClickListener(FavoriteActivity favoriteactivity)
    {
        activity = favoriteactivity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView expandablelistview, View view, int i, long l)
    {
        return true;
    }
}
