/*
 * Pages through the image URLs of an AdwordsBizBean, one full-size RemoteImageView per page. Each
 * view is created when the pager asks for a position and removed from the container when that page
 * is destroyed.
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

final class CalendarImagePagerAdapter extends PagerAdapter {
    AdwordsBizBean bean;

    final CalendarActivity activity;

    public CalendarImagePagerAdapter(CalendarActivity calendarActivity, AdwordsBizBean adwordsBizBean) {
        this.activity = calendarActivity;
        this.bean = adwordsBizBean;
    }

    @Override // android.support.v4.view.PagerAdapter
    public final int getCount() {
        if (this.bean == null || this.bean.result == null || this.bean.result.images == null) {
            return 0;
        }
        return this.bean.result.images.size();
    }

    @Override // android.support.v4.view.PagerAdapter
    public final boolean isViewFromObject(View view, Object obj) {
        // The object returned by instantiateItem is the page view itself, so an identity
        // comparison is enough.
        return view == obj;
    }

    @Override // android.support.v4.view.PagerAdapter
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override // android.support.v4.view.PagerAdapter
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        RemoteImageView remoteImageView = new RemoteImageView(viewGroup.getContext());
        remoteImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The pager only asks for positions below getCount(), so bean, result and images are
        // non-null here. An empty URL shows the default hotel-detail image.
        if (TextUtils.isEmpty(this.bean.result.images.get(i))) {
            remoteImageView.setImageResource(R.drawable.hoteldetail_defaultimg);
        } else {
            remoteImageView.loadImage(this.bean.result.images.get(i));
        }
        // -1 and -1 are MATCH_PARENT for width and height, so the image fills the page.
        viewGroup.addView(remoteImageView, -1, -1);
        return remoteImageView;
    }
}
