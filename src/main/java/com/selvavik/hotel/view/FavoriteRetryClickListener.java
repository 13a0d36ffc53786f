/*
 * Retry button on the favorites error screen. It shows the loading view and hides the error
 * layout, undoing what FavoriteHandler's code 200 displayed, and then calls loadFavorites again.
 */
package com.selvavik.hotel.view;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class FavoriteRetryClickListener
    implements android.view.View.OnClickListener
{

    final FavoriteActivity activity;

    FavoriteRetryClickListener(FavoriteActivity favoriteactivity)
    {
        activity = favoriteactivity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onClick(View view)
    {
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.errorLayout.setVisibility(View.GONE);
        activity.loadFavorites();
    }
}
