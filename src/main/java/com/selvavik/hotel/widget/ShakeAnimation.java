package com.selvavik.hotel.widget;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * A short sideways shake that points at an input the user has to correct.
 */
public class ShakeAnimation extends TranslateAnimation {
    public ShakeAnimation(View view) {
        super(0, Math.max(8, view.getResources().getDisplayMetrics().density * 6), 0, 0);
        setDuration(500);
        setInterpolator(new CycleInterpolator(4));
    }
}
