/*
 * Renders one tab per page of a ViewPager inside a horizontally scrolling strip and keeps the
 * strip, its indicator and the pager in step in both directions. setViewPager builds the tab views
 * from the adapter's page titles. It then installs a TabPageChangeListener on the pager and one
 * shared TabClickListener on every tab. Pager scroll and selection events flow into that listener,
 * which moves the TabStrip indicator, scrolls this view through scrollToTab, marks the selected
 * child and forwards each event to the optional pageChangeListener. Tab clicks flow the other way,
 * turning the clicked child's index into setCurrentItem. useDefaultTabView must be called before
 * setViewPager, since tabs are built only there.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belverix.android.R;

public class SlidingTabLayout extends HorizontalScrollView
{

    /**
     * Sole child of this scroll view, holding one tab per page in adapter order, so a child index
     * equals a page index; scrollToTab and both listeners rely on that match.
     */
    final TabStrip tabStrip;
    ViewPager viewPager;
    /**
     * Optional outside listener that receives every pager event after the tabs have been updated,
     * because the pager's own listener slot is taken by TabPageChangeListener.
     */
    ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Zero means no custom layout, so setViewPager falls back to a built-in bold TextView.
     */
    private int tabLayoutResId;
    private int titleViewId;
    private boolean distributeEvenly;
    /**
     * Accessibility text per page position, applied while tabs are built; a position without an
     * entry gets no content description.
     */
    private SparseArray<String> contentDescriptions = new SparseArray<String>();

    /**
     * Gap in pixels kept left of the selected tab when scrolling: 24dp times the screen density,
     * for example 72px at density 3.
     */
    private int titleOffset;

    public SlidingTabLayout(Context context)
    {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Makes the strip at least as wide as this view, so tabs with weights can fill the full
        // width.
        setFillViewport(true);

        titleOffset = (int) (24 * getResources().getDisplayMetrics().density);
        tabStrip = new TabStrip(context);
        addView(this.tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public final void setIndicatorColors(int... colors)
    {
        tabStrip.setIndicatorColors(colors);
    }

    public final void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
    {
        pageChangeListener = listener;
    }

    /**
     * Takes effect only on the next setViewPager call.
     */
    public final void useDefaultTabView()
    {
        tabLayoutResId = R.layout.slidingtab_adwords_tabview;
        titleViewId = R.id.title;
    }

    public final void setViewPager(ViewPager viewPager)
    {
        // Clears earlier tabs so that repeated calls do not duplicate them; a null pager leaves
        // the strip empty.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;

        if (viewPager != null)
        {
            // Replaces any listener already set on the pager, which is why outside listeners go
            // through setOnPageChangeListener.
            viewPager.setOnPageChangeListener(new TabPageChangeListener());
            final PagerAdapter adapter = viewPager.getAdapter();
            final OnClickListener tabClickListener = new TabClickListener();
            for (int i = 0; i < adapter.getCount(); i++)
            {
                View tabView = null;
                TextView titleView = null;
                if (tabLayoutResId != 0)
                {
                    // Inflated without attaching, so that the single tabStrip.addView below adds
                    // it; titleView stays null if the layout lacks titleViewId.
                    tabView = LayoutInflater.from(getContext()).inflate(tabLayoutResId, tabStrip, false);
                    titleView = (TextView) tabView.findViewById(titleViewId);
                }

                // Fallback tab with centered 12sp bold text and 16dp padding on every side.
                if (tabView == null)
                {
                    TextView textView = new TextView(getContext());
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

                    int padding = (int) (16 * getResources().getDisplayMetrics().density);
                    textView.setPadding(padding, padding, padding, padding);

                    tabView = textView;
                }

                // A layout whose root is itself a TextView, or the fallback view, serves as its
                // own title.
                if (titleView == null && TextView.class.isInstance(tabView))
                {
                    titleView = (TextView) tabView;
                }

                // Zero width with weight 1 splits the strip's width equally among all tabs, which
                // requires LinearLayout params on the tab.
                if (distributeEvenly)
                {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    lp.width = 0;
                    lp.weight = 1;
                }

                assert titleView != null;
                titleView.setText(adapter.getPageTitle(i));
                tabView.setOnClickListener(tabClickListener);
                String desc = contentDescriptions.get(i, null);
                if (desc != null)
                {
                    tabView.setContentDescription(desc);
                }
                tabStrip.addView(tabView);

                // Marks the pager's current page as selected at build time, before any page event
                // arrives.
                if (i == viewPager.getCurrentItem())
                {
                    tabView.setSelected(true);
                }
            }
        }
    }

    /**
     * Scrolls to the current tab once attached, since scrolling before attachment would have no
     * width to work with.
     */
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if (viewPager != null)
        {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Scrolls so that the tab's left edge, plus positionOffset pixels of drag progress, sits
     * titleOffset pixels from this view's left edge. For example, a tab at left 300 with offset 50
     * and titleOffset 72 scrolls to 278. Indexes outside the strip are ignored.
     */
    private void scrollToTab(int tabIndex, int positionOffset)
    {
        final int tabStripChildCount = tabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount)
        {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null)
        {
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            // For the first tab at rest the offset is skipped, so the strip scrolls to 0 instead
            // of going negative.
            if (tabIndex > 0 || positionOffset > 0)
            {
                // Past the first tab or mid-scroll, keep the title offset
                targetScrollX -= titleOffset;
            }

            scrollTo(targetScrollX, 0);
        }
    }

    /**
     * Finds the clicked tab by identity among the strip's children and selects that page; a view
     * not in the strip is ignored.
     */
    private class TabClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            for (int i = 0; i < tabStrip.getChildCount(); i++)
            {
                if (v == tabStrip.getChildAt(i))
                {
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    private class TabPageChangeListener implements ViewPager.OnPageChangeListener
    {
        /**
         * Last reported scroll state, so onPageSelected can tell whether a drag or settle is under
         * way.
         */
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
            int tabStripChildCount = tabStrip.getChildCount();
            if ((position < 0) || (position >= tabStripChildCount))
            {
                return;
            }

            tabStrip.onViewPagerPageChanged(position, positionOffset);

            View selectedTitle = tabStrip.getChildAt(position);
            // Converts drag progress into pixels of the current tab's width; for example, 0.5 of a
            // 200px tab gives 100.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;
            scrollToTab(position, extraOffset);

            if (pageChangeListener != null)
            {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
            scrollState = state;

            if (pageChangeListener != null)
            {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position)
        {
            // The indicator and scroll are snapped here only when idle; while dragging or
            // settling, onPageScrolled keeps them in step continuously.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE)
            {
                tabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }

            int tabChildCount = tabStrip.getChildCount();
            // Exactly the selected position ends up in the selected state, clearing any earlier
            // one.
            for (int i = 0; i < tabChildCount; i++)
            {
                View child = tabStrip.getChildAt(i);
                child.setSelected(position == i);
            }

            if (pageChangeListener != null)
            {
                pageChangeListener.onPageSelected(position);
            }
        }
    }

}
