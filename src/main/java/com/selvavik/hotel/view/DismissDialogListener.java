/*
 * Button handler for FavoriteActivity's confirmation dialog that only closes it, unlike
 * CancelFavoriteDialogListener, which also starts the cancel request.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.widget.DialogButtonListener;

final class DismissDialogListener extends DialogButtonListener
{

    final FavoriteActivity activity;

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.confirmDialog.dismiss();
    }

    DismissDialogListener(FavoriteActivity favoriteactivity)
    {
        activity = favoriteactivity;
        Class<Hack> hackClass = Hack.class;
    }
}
