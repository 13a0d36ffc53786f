/*
 * Ends the filter selection by calling finishSelection on its FunnelActivity when clicked.
 */
package com.selvavik.hotel.view;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class FunnelButtonClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view) {
        activity.finishSelection();
    }

    FunnelButtonClickListener(FunnelActivity activity) {
        this.activity = activity;
        Class<Hack> hack = Hack.class;
    }

    final FunnelActivity activity;
}
