/*
 * Loads the user's favorites in the background. fetchData calls InnmallApi.getMyFavorites, parses
 * the JSON into a FavoriteBean and posts it to the activity's handler as message 400. On any
 * exception it posts message 200 with the exception's message, or its toString when the message is
 * null, so the handler always gets non-null text. fetchData returns null, so results travel only
 * through the handler.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.os.Message;

import cn.jiajixin.nuwa.Hack;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.protocol.model.FavoriteBean;
import com.selvavik.hotel.task.AsyncDialogTask;

final class FavoriteLoadTask extends AsyncDialogTask
{

    final FavoriteActivity activity;

    FavoriteLoadTask(FavoriteActivity favoriteactivity, Context context)
    {
        super(context, false);
        activity = favoriteactivity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    protected final Object fetchData()
    {
        try
        {
            String s = InnmallApi.getMyFavorites();
            FavoriteBean favoritebean = JSON.parseObject(s, FavoriteBean.class);
            Message message = Message.obtain();
            message.obj = favoritebean;
            message.what = 400;
            activity.handler.sendMessage(message);
        }
        catch(Exception exception)
        {
            Message message1 = Message.obtain();
            message1.what = 200;
            message1.obj = exception.getMessage() != null ? exception.getMessage() : exception.toString();
            activity.handler.sendMessage(message1);
            exception.printStackTrace();
        }
        return null;
    }
}
