/*
 * Lets screens give the ViewPager a single PageChangeListener and a PagerAdapter that it watches
 * for count changes. init installs one inner page-change listener that forwards to whichever
 * PageChangeListener is set, plus a data observer that setAdapter moves from adapter to adapter.
 * The current page is written into SavedState on save, and reapplied on restore when the adapter
 * still has that page.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The app's ViewPager: takes its adapter through setPageAdapter and one PageChangeListener through
 * setPageListener, and keeps the current page across a state save.
 */
public class MViewPager extends ViewPager {
    /**
     * May be null or replaced at any time; each forwarded event checks it.
     */
    private PageChangeListener pageListener;
    private PagerDataObserver dataObserver;
    /**
     * The adapter the observer is registered with, so it can be unregistered when the adapter is
     * replaced.
     */
    private PagerAdapter observedAdapter;

    public MViewPager(Context context) {
        super(context);
        init();
    }

    public MViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // One observer for the pager's whole life, moved between adapters.
        dataObserver = new PagerDataObserver(this, (byte) 0);
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageListener != null) {
                    // The pixel offset is dropped; the listener gets only the position and
                    // fraction.
                    pageListener.onPageScrolled(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageListener != null) {
                    pageListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Unregistering first stops the old adapter's changes from reaching this pager.
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        super.setAdapter(adapter);
    }

    public final void setPageAdapter(PagerAdapter adapter) {
        setAdapter(adapter);
    }

    public final void setPageListener(PageChangeListener listener) {
        pageListener = listener;
    }

    /** The adapter's page count changed: keeps the current page inside the new range. */
    final void dataSetChanged() {
        PagerAdapter adapter = getAdapter();
        // Example: five pages with page 4 shown, and the count drops to 3, so it jumps to page 2
        // without animation. An empty adapter leaves the page as it is.
        if (adapter != null && adapter.getCount() > 0 && getCurrentItem() >= adapter.getCount()) {
            setCurrentItem(adapter.getCount() - 1, false);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.position = getCurrentItem();
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // With no adapter yet, or a saved page past the current count, the page restored by
        // ViewPager itself is kept.
        if (getAdapter() != null && saved.position < getAdapter().getCount()) {
            setCurrentItem(saved.position, false);
        }
    }

    /** The pager's own state plus its current page. */
    public static class SavedState extends AbsSavedState {
        int position;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Written after the parent state, the same order in which the Parcel constructor reads
            // it back.
            out.writeInt(position);
        }

        public static final Parcelable.Creator<SavedState> CREATOR =
                ParcelableCompat.newCreator(new MViewPagerSavedStateCreator());
    }
}
