/*
 * Click listener for the More screen that closes the activity through its closeActivity method on
 * any click.
 */
package com.selvavik.hotel.view;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class MoreBackClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreBackClickListener(MoreActivity activity) {
        this.activity = activity;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public final void onClick(View view) {
        this.activity.closeActivity();
    }
}
