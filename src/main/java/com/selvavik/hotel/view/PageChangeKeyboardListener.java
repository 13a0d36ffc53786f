/*
 * Page listener that, whenever a new page is selected, hides the soft keyboard for the keyword
 * field and hides that field's cursor; scroll callbacks are ignored. It reaches the activity
 * through the AdwordsLoadCallback holder.
 */
package com.selvavik.hotel.view;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import cn.jiajixin.nuwa.Hack;

final class PageChangeKeyboardListener implements OnPageChangeListener {
    final AdwordsLoadCallback holder;

    PageChangeKeyboardListener(AdwordsLoadCallback adwordsLoadCallback) {
        this.holder = adwordsLoadCallback;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        // Flag 0 asks for an unconditional hide, and keyboardReceiver is the ResultReceiver told
        // the outcome.
        this.holder.activity.inputMethodManager.hideSoftInputFromWindow(this.holder.activity.keywordInput.getWindowToken(), 0, this.holder.activity.keyboardReceiver);
        this.holder.activity.keywordInput.setCursorVisible(false);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
