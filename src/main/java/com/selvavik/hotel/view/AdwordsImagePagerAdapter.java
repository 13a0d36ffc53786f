/*
 * Feeds a ViewPager with one full-size image page per entry in the banner bean's image list.
 * getCount reports the size of that list, treating any missing link as zero pages. instantiateItem
 * builds and attaches a RemoteImageView for a position and returns the view itself as the page
 * key. isViewFromObject matches that key by identity, and destroyItem detaches it.
 */
package com.selvavik.hotel.view;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvavik.hotel.model.AdwordsBizBean;
import com.selvavik.hotel.widget.RemoteImageView;
import com.belverix.android.R;

/**
 * 活动适配器
 *
 */
final class AdwordsImagePagerAdapter extends PagerAdapter {
    /**
     * 当前Activity
     */
    final CalendarSingleActivity activity;

    /**
     * 装载活动内容
     */
    AdwordsBizBean adwords;

    /**
     * Ctor.
     *
     * @param act CalendarSingleActivity
     * @param adb AdwordsBizBean
     */
    public AdwordsImagePagerAdapter(CalendarSingleActivity act,
                                     AdwordsBizBean adb) {
        this.adwords = adb;
        this.activity = act;
    }

    @Override
    public final int getCount() {
        // A null bean, result or image list gives 0, so the pager never asks for a page.
        return (this.adwords != null
                && this.adwords.result != null
                && this.adwords.result.images != null)
                    ? this.adwords.result.images.size() : 0;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position,
                          Object object) {
        container.removeView((View) object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container,
                            int position) {
        RemoteImageView rivMain = new RemoteImageView(container.getContext());
        rivMain.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This runs only for positions below a positive count, so the bean, result and list are
        // non-null here. An empty URL shows the bundled placeholder instead of loading.
        if (TextUtils.isEmpty(this.adwords.result.images.get(position))) {
            rivMain.setImageResource(R.drawable.hoteldetail_defaultimg);
        } else {
            rivMain.loadImage(this.adwords.result.images.get(position));
        }
        container.addView(rivMain, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return rivMain;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
