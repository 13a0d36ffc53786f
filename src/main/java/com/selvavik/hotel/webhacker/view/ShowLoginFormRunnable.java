/*
 * Makes the login form of HotelLoginActivity visible and starts the activity_top2ori animation on
 * it. Visibility is set first so the animation plays on a shown view.
 */
package com.selvavik.hotel.webhacker.view;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.belverix.android.R;

/**
 * 显示登录框
 */
final class ShowLoginFormRunnable implements Runnable {
    final HotelLoginActivity activity;

    ShowLoginFormRunnable(HotelLoginActivity activity1) {
        activity = activity1;
    }

    //Interface Runnable
    @Override
    public final void run() {
        activity.loginForm.setVisibility(View.VISIBLE);
        activity.loginForm.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.activity_top2ori));
    }
}
