/*
 * Page listener for the welcome pager. On each selection it updates the indicator, cancels the
 * pending skipTask on the activity's handler, and shows the login view only on the last page.
 */
package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.widget.PageChangeListener;

final class WelcomePageListener implements PageChangeListener {
    final WelcomeActivity activity;

    WelcomePageListener(final WelcomeActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onPageSelected(final int position) {
        activity.navigateView.setCountAndIndex(WelcomeActivity.backgroundIds.length, position);
        activity.handler.removeCallbacks(activity.skipTask);
        // With three backgrounds only position 2 shows the login view, and swiping back to an
        // earlier page hides it again.
        if (position == WelcomeActivity.backgroundIds.length - 1) {
            activity.loginView.setVisibility(View.VISIBLE);
        }
        else {
            activity.loginView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {}

    @Override
    public final void onPageScrolled(final int position, final float offset) {}
}
