/*
 * Pager adapter with one page per WelcomeActivity.backgroundIds entry, where each page is a
 * full-size RelativeLayout wrapping a center-cropped ImageView of that background.
 */
package com.selvavik.hotel.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

final class WelcomePagerAdapter extends PagerAdapter {


        final WelcomeActivity activity;

        WelcomePagerAdapter(final WelcomeActivity activity){
            this.activity = activity;
        }

        @Override
        public final Object instantiateItem(final ViewGroup container, final int position) {

            // A new layout is built on each call and added to the container. The returned layout
            // is the object that isViewFromObject compares by identity and that destroyItem
            // removes.
            RelativeLayout rl = new RelativeLayout(activity);
            ViewGroup.LayoutParams params =new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            rl.setLayoutParams(params);
            
            ImageView item = new ImageView(activity);
            item.setImageResource(WelcomeActivity.backgroundIds[position]);
            // CENTER_CROP fills the whole page and crops any overflow, so the image has no empty
            // bands.
            item.setScaleType(ImageView.ScaleType.CENTER_CROP);
            rl.addView(item,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(rl);
            return rl;
        }

        @Override
        public final int getCount() {
            return WelcomeActivity.backgroundIds.length;
        }

        @Override
        public final void destroyItem(final ViewGroup container, final int position, final Object object) {
            container.removeView((View) object);
        }

        @Override
        public final boolean isViewFromObject(final View view, final Object object) {
            return view == object;
        }
    }
