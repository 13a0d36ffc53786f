/*
 * Pages the scene banner. When hasPics is set, each page is a remote image for one entry of pics;
 * otherwise a single page shows the first built-in background. SceneNoticeCallback fills pics and
 * hasPics before the pager gets this adapter. Each page carries its pic as the view tag, so the
 * one shared click handler can find it.
 */
package com.selvavik.hotel.view;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvavik.hotel.model.MainNotice;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.widget.RemoteImageView;

import java.util.ArrayList;

final class BannerPagerAdapter
  extends PagerAdapter
  implements View.OnClickListener
{
  public ArrayList<MainNotice.HpPic> pics;
  /**
   * Chooses between the pic list and the single fallback page; getCount, instantiateItem and
   * onClick all branch on it.
   */
  boolean hasPics;
  final SceneActivity activity;

  BannerPagerAdapter(SceneActivity sceneActivity)
  {
    this.activity = sceneActivity;
  }

  @Override
  public final int getCount()
  {
    // With pics the count is the list size; without them it is exactly one page.
    if (this.hasPics) {
      return ListUtils.size(this.pics);
    }
    return 1;
  }

  @Override
  public final boolean isViewFromObject(View view, Object object)
  {
    // instantiateItem returns the page view itself, so identity is the match.
    return view == object;
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position)
  {
    RemoteImageView imageView = new RemoteImageView(this.activity.getActivity());
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    imageView.setOnClickListener(this);
    if (this.hasPics)
    {
      if ((this.pics != null) && (position >= 0) && (position < this.pics.size()))
      {
        // The built-in background shows until the remote image loads, and positions past the
        // background array wrap: with 3 backgrounds, position 4 uses index 1.
        imageView.setImageResource(position < SceneActivity.sceneBackgrounds.length ? SceneActivity.sceneBackgrounds[position] : SceneActivity.sceneBackgrounds[(position % SceneActivity.sceneBackgrounds.length)]);
        imageView.loadImage(this.pics.get(position).picUrl);
        imageView.setTag(this.pics.get(position));
      }
    }
    else {
      // Only position 0 reaches this line, since getCount is 1 here.
      imageView.setImageResource(SceneActivity.sceneBackgrounds[position]);
    }
    // -1 is MATCH_PARENT for both width and height.
    container.addView(imageView, -1, -1);
    return imageView;
  }

  @Override
  public final void destroyItem(ViewGroup container, int position, Object object)
  {
    container.removeView((View)object);
  }

  @Override
  public final void onClick(View view)
  {
    // Pic pages open their link in a web view when the link is non-empty, while the fallback page
    // posts a PromotionGetEvent instead.
    if (this.hasPics)
    {
      MainNotice.HpPic pic = (MainNotice.HpPic)view.getTag();
      if ((pic != null) && (!TextUtils.isEmpty(pic.url))) {
        WebViewActivity.openUrl(this.activity.getActivity(), pic.url);
      }
    }
    else
    {
      de.greenrobot.event.EventBus.getDefault().post(new PromotionGetEvent());
    }
  }
}
