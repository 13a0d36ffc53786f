/*
 * Click listener that opens DebugActivity from the More screen, using that activity as the
 * launching context.
 */
package com.selvavik.hotel.view;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.log.debuglog.DebugActivity;

final class MoreDebugClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreDebugClickListener(MoreActivity activity) {
        this.activity = activity;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public final void onClick(View view) {
        DebugActivity.launch(this.activity);
    }
}
