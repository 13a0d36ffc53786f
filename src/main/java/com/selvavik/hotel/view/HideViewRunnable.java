/*
 * Runnable that hides CityListActivity's index overlay text by setting it to GONE when run; the
 * byte constructor only forwards to the private one.
 */
package com.selvavik.hotel.view;

import android.view.View;
import cn.jiajixin.nuwa.Hack;

final class HideViewRunnable
    implements Runnable
{

    final CityListActivity activity;

    @Override
    public final void run()
    {
        activity.indexOverlayText.setVisibility(View.GONE);
    }

    private HideViewRunnable(CityListActivity citylistactivity)
    {
        activity = citylistactivity;
        Class<Hack> hackClass = Hack.class;
    }

    HideViewRunnable(CityListActivity citylistactivity, byte byte0)
    {
        this(citylistactivity);
        Class<Hack> hackClass = Hack.class;
    }
}
