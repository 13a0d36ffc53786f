package com.selvavik.hotel.webhacker.view;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.belverix.android.R;

/**
 * The login form of a hotel chain's own site (a BaseFormActivity whose form slides in over a dim
 * background and slides out before the screen closes).
 */
public class HotelLoginActivity extends BaseFormActivity {
    View loginForm;
    private boolean closing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        loginForm = findViewById(R.id.login_form);
        loginForm.setVisibility(View.INVISIBLE);
        findViewById(R.id.login_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loginForm.postDelayed(new ShowLoginFormRunnable(this), 100);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.webhacker_login_activity;
    }

    @Override
    protected String getPageName() {
        return "hotellogin";
    }

    /** Slides the form out; the screen closes when the animation ends. */
    @Override
    public void finish() {
        if (closing || loginForm == null || loginForm.getVisibility() != View.VISIBLE) {
            finishNow();
            return;
        }
        closing = true;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_top2bottom);
        animation.setAnimationListener(new LoginAnimationListener(this));
        loginForm.startAnimation(animation);
    }

    /** Closes the screen at once. */
    void finishNow() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
