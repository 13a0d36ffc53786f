/*
 * Click listener for favorite group headers that does nothing beyond clearing focus from the
 * clicked view.
 */
package com.selvavik.hotel.view;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class GroupClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        view.clearFocus();
    }

    GroupClickListener(FavoriteAdapter adapter) {
        this.adapter = adapter;
        Class<Hack> hack = Hack.class;
    }

    final FavoriteAdapter adapter;
}
