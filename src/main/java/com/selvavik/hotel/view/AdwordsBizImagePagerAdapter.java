/*
 * Pager adapter that shows the image URLs in an AdwordsBizBean's result as center-cropped
 * RemoteImageView pages. Each page gets a default drawable before loadImage is called with its
 * URL.
 */
package com.selvavik.hotel.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.AdwordsBizBean;
import com.selvavik.hotel.widget.RemoteImageView;
import com.belverix.android.R;

final class AdwordsBizImagePagerAdapter extends PagerAdapter {
    AdwordsBizBean bean;
    final Adwords_Biz biz;

    public AdwordsBizImagePagerAdapter(Adwords_Biz adwords_Biz, AdwordsBizBean bean) {
        this.biz = adwords_Biz;
        this.bean = bean;
        // Reference for the Nuwa hotfix library
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final int getCount() {
        return (this.bean == null || this.bean.result == null || this.bean.result.images == null) ? 0 : this.bean.result.images.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough to match them.
        return view == object;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The object handed back is the RemoteImageView added in instantiateItem, so it can be
        // removed from the container directly.
        container.removeView((View) object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        RemoteImageView img = new RemoteImageView(container.getContext());
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setImageResource(R.drawable.hoteldetail_defaultimg);
        img.loadImage(this.bean.result.images.get(position));
        // Both -1 values are MATCH_PARENT, so each image fills the pager in width and height.
        container.addView(img, -1, -1);
        return img;
    }
}
