/*
 * Click listener set on city group headers that only clears focus from the tapped view; the
 * adapter reference it keeps is not read.
 */
package com.selvavik.hotel.view;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class ClearFocusClickListener
    implements android.view.View.OnClickListener
{

    final CityExpandableAdapter adapter;

    ClearFocusClickListener(CityExpandableAdapter cityexpandableadapter)
    {
        adapter = cityexpandableadapter;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onClick(View view)
    {
        view.clearFocus();
    }
}
