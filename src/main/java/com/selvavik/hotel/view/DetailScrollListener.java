/*
 * Switches the detail title bar between a transparent state with no title and a solid state
 * showing the hotel name as the top image scrolls. The position reported through IndexCallback is
 * scaled to 0–255 over the top image height minus the title bar height, and that value only
 * chooses between the two states.
 */
package com.selvavik.hotel.view;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.theme.resource.ThemeResources;
import com.selvavik.hotel.widget.IndexCallback;
import com.belverix.android.R;

final class DetailScrollListener implements IndexCallback {

    @Override
    public final void onIndexSelected(int pos) {
        int imgHeight = activity.getResources().getDimensionPixelSize(R.dimen.hoteldetail_topimg_height);
        int maxItemAplpha = 255;

        // Example: image 600 px and title bar 100 px give a range of 500; pos 490 yields 249
        // (transparent), pos 491 yields 250 (solid). Negative positions clamp to 0.
        int alphaPos = (int) ((float) (maxItemAplpha * pos) / (imgHeight - activity.titleBar.getHeight()));
        int alpha = Math.min(maxItemAplpha, Math.max(0, alphaPos));
        if (alpha < 250) {
            activity.titleBar.setTitle("");
            activity.titleBar.setRootBackground(ThemeResources.getDrawable(activity, "inn_union_titlebar_transparent_shape_bg", R.drawable.inn_union_titlebar_transparent_shape_bg));
        } else {
            activity.titleBar.setTitle(activity.hotel.getName());
            activity.titleBar.setRootBackground(ThemeResources.getDrawable(activity, "inn_union_titlebar_shape_bg", R.drawable.inn_union_titlebar_shape_bg));
        }
    }

    DetailScrollListener(HotelDetailActivity activity) {
        this.activity = activity;
        Class<Hack> hack = Hack.class;
    }

    final HotelDetailActivity activity;
}
