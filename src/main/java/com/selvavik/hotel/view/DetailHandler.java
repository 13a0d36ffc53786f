/*
 * Shows or hides the detail screen's floating bar in response to handler messages: what 1 makes it
 * visible, what 2 makes it gone, and other codes are ignored. The fade animation starts only when
 * the visibility actually changes, so repeated messages of the same kind leave the bar as it is
 * without restarting an animation.
 */
package com.selvavik.hotel.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import cn.jiajixin.nuwa.Hack;

import com.belverix.android.R;

final class DetailHandler extends Handler {

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (activity.floatingBar.getVisibility() != View.VISIBLE) {
                    activity.floatingBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.alpha_show));
                }
                activity.floatingBar.setVisibility(View.VISIBLE);
                break;

            case 2:
                if (activity.floatingBar.getVisibility() == View.VISIBLE) {
                    activity.floatingBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.alpha_dismiss));
                }

                activity.floatingBar.setVisibility(View.GONE);
                break;
        }
    }

    DetailHandler(HotelDetailActivity activity) {
        super();
        this.activity = activity;
        Class<Hack> hack = Hack.class;
    }

    final HotelDetailActivity activity;
}
