/*
 * Clears CityListActivity's city search box by setting its text to an empty string, reaching the
 * activity through the watcher that created this listener.
 */
package com.selvavik.hotel.view;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class ClearSearchClickListener
    implements android.view.View.OnClickListener
{

    final CitySearchWatcher watcher;

    ClearSearchClickListener(CitySearchWatcher citysearchwatcher)
    {
        watcher = citysearchwatcher;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onClick(View view)
    {
        watcher.activity.searchInput.setText("");
    }
}
