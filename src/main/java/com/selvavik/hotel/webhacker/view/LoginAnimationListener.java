package com.selvavik.hotel.webhacker.view;

import android.view.View;
import android.view.animation.Animation;

import com.selvavik.hotel.widget.SimpleAnimationListener;

/**
 * 登陆框动画回调
 */
final class LoginAnimationListener extends SimpleAnimationListener {
    final HotelLoginActivity activity;

    LoginAnimationListener(HotelLoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The form is hidden only once the animation ends, so it stays on screen for the whole
        // animation. Then the screen closes.
        activity.loginForm.setVisibility(View.INVISIBLE);
        activity.finishNow();
    }
}
