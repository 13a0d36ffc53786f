/*
 * Applies the favorites load results that FavoriteLoadTask posts to FavoriteActivity, running on
 * the handler's thread. Code 400 carries a FavoriteBean. A non-empty result builds a
 * FavoriteAdapter, wraps it twice in FloatingHeaderAdapter, sets it on the list and expands every
 * group. A null or empty result shows the empty view. Code 200 carries error text: it hides the
 * loading view and shows the error layout. Other codes are ignored.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.os.Handler;
import android.os.Message;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.protocol.model.FavoriteBean;

final class FavoriteHandler extends Handler
{

    final FavoriteActivity activity;

    FavoriteHandler(FavoriteActivity favoriteactivity)
    {
        activity = favoriteactivity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch(message.what)
        {
        default:
            return;

        case 400: 
            // Any non-null payload that is not a FavoriteBean is ignored, leaving the screen as it was.
            if(message.obj == null || (message.obj instanceof FavoriteBean))
            {
                FavoriteActivity favoriteactivity = activity;
                favoriteactivity.favoriteBean = (FavoriteBean)message.obj;
                // Both a null bean and a bean whose result is null or has size 0 lead to the empty
                // view.
                if(activity.favoriteBean != null && activity.favoriteBean.result != null && activity.favoriteBean.result.size() != 0)
                {
                    activity.placeholderView.setVisibility(View.GONE);
                    activity.favoriteListView.setVisibility(View.VISIBLE);
                    FavoriteActivity favoriteactivity1 = activity;
                    FavoriteActivity favoriteactivity2 = activity;
                    favoriteactivity1.adapter = new FavoriteAdapter(favoriteactivity2, favoriteactivity2.favoriteBean);
                    activity.wrapperAdapter = new com.selvavik.hotel.widget.FloatingGroupExpandableListView.FloatingHeaderAdapter(new com.selvavik.hotel.widget.FloatingGroupExpandableListView.FloatingHeaderAdapter(activity.adapter));
                    activity.favoriteListView.setAdapter(activity.wrapperAdapter);
                    // The group count is read from the wrapper adapter, and each group is expanded
                    // once right after the adapter is set.
                    for(int i = 0; i < activity.wrapperAdapter.getGroupCount(); i++)
                        activity.favoriteListView.expandGroup(i);

                } else
                {
                    activity.contentView.setVisibility(View.GONE);
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
            }
            break;

        case 200: 
            activity.loadingView.setVisibility(View.GONE);
            // This relies on a non-null obj; FavoriteLoadTask always sends a String for code 200.
            activity.errorTextView.setText(message.obj.toString());
            activity.errorLayout.setVisibility(View.VISIBLE);
            break;
        }
    }
}
