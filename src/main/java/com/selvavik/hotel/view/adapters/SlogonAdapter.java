/*
 * Pages banner images: one page per notice once notices are set, otherwise a single default scene
 * page. Each page is a RemoteImageView created in instantiateItem, which loads the notice's
 * picture URL and keeps the notice in its tag. The adapter itself is the click listener of every
 * page. A click logs an analytics event, then opens the notice's URL in a web view when its action
 * is 2. With no notices, a click instead posts a PromotionGetEvent on the default EventBus.
 */
package com.selvavik.hotel.view.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvavik.hotel.log.Analytics;
import com.selvavik.hotel.model.MainNotice;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.view.PromotionGetEvent;
import com.selvavik.hotel.view.WebViewActivity;
import com.selvavik.hotel.widget.RemoteImageView;
import com.belverix.android.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class SlogonAdapter
        extends PagerAdapter
        implements View.OnClickListener {
    /**
     * True only when the last setNotices call got a non-empty list; it decides the page count, the
     * page content and the click handling.
     */
    boolean hasNotices;
    public ArrayList<MainNotice.HpPic> notices;
    Context context;
    static final int[] sceneBackgrounds = new int[]{R.drawable.scene_bg, R.drawable.scene_bg, R.drawable.scene_bg};

    public SlogonAdapter(Context context) {
        this.context = context;
    }

    public final void setNotices(ArrayList<MainNotice.HpPic> hpPicArrayList) {
        this.notices = hpPicArrayList;
        this.hasNotices = ListUtils.size(hpPicArrayList) > 0;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        if (this.hasNotices) {
            return ListUtils.size(this.notices);
        }
        // With no notices, a single page shows the first scene background.
        return 1;
    }

    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so
        // setNotices rebuilds all pages.
        return POSITION_NONE;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        viewGroup.removeView((View)object);
    }

    public Object instantiateItem(ViewGroup viewGroup, int position) {
        RemoteImageView remoteImageView = new RemoteImageView(this.context);
        remoteImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        remoteImageView.setOnClickListener(this);
        if (this.hasNotices) {
            // For a position outside the list, the image stays empty and the tag stays null.
            if (this.notices != null && position >= 0 && position < this.notices.size()) {
                remoteImageView.loadImage(this.notices.get(position).picUrl);
                remoteImageView.setTag(this.notices.get(position));
            }
        } else {
            remoteImageView.setImageResource(sceneBackgrounds[position]);
        }
        // -1 for width and height is MATCH_PARENT, so the image fills the page.
        viewGroup.addView(remoteImageView, -1, -1);
        return remoteImageView;
    }

    public void onClick(View view) {
        Analytics.onEvent("searchConditionBanner");
        if (this.hasNotices) {
            MainNotice.HpPic tag = (MainNotice.HpPic)view.getTag();
            // Only action 2 with a non-empty URL opens a page; other notice clicks do nothing
            // beyond the analytics event.
            if (tag != null && tag.action == 2 && !TextUtils.isEmpty(tag.url)) {
                WebViewActivity.openUrl(this.context, tag.url);
            }
            return;
        }
        EventBus.getDefault().post(new PromotionGetEvent());
    }
}
