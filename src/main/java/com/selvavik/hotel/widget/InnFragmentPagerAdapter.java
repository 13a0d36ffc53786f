package com.selvavik.hotel.widget;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Base of the app's fragment pager adapters. Pages are made afresh by getItem whenever the
 * adapter is replaced, so a new adapter on the same ViewPager shows its own pages.
 */
public abstract class InnFragmentPagerAdapter extends FragmentStatePagerAdapter {
    public InnFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
