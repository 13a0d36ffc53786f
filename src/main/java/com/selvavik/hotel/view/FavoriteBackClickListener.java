/*
 * Click listener that hands navigation to FavoriteActivity.goBack and does nothing else.
 */
package com.selvavik.hotel.view;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class FavoriteBackClickListener
    implements android.view.View.OnClickListener
{

    final FavoriteActivity activity;

    FavoriteBackClickListener(FavoriteActivity favoriteactivity)
    {
        activity = favoriteactivity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onClick(View view)
    {
        activity.goBack();
    }
}
