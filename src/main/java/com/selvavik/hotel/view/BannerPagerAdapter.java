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

/**
 * Banner pages for the scene. There is one page per HpPic when hasPics is set, otherwise one
 * placeholder page.
 */
final class BannerPagerAdapter
  extends PagerAdapter
  implements View.OnClickListener
{
  public ArrayList<MainNotice.HpPic> pics;
  boolean hasPics;
  final SceneActivity activity;

  BannerPagerAdapter(SceneActivity paramSceneActivity)
  {
    this.activity = paramSceneActivity;
  }

  @Override
  public final int getCount()
  {
    // hasPics is set only after a non-empty list is stored, but pics can be replaced later without
    // updating the flag.
    if (this.hasPics) {
      return ListUtils.size(this.pics);
    }
    return 1;
  }

  @Override
  public final boolean isViewFromObject(View paramView, Object paramObject)
  {
    // Each page's key object is its own view, as returned by instantiateItem.
    return paramView == paramObject;
  }

  @Override
  public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    RemoteImageView localRemoteImageView = new RemoteImageView(this.activity.getActivity());
    localRemoteImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    localRemoteImageView.setOnClickListener(this);
    if (this.hasPics)
    {
      if ((this.pics != null) && (paramInt >= 0) && (paramInt < this.pics.size()))
      {
        // The placeholder image cycles through sceneBackgrounds, e.g. with 5 backgrounds, position
        // 7 uses index 2. It shows until the remote image loads.
        localRemoteImageView.setImageResource(paramInt < SceneActivity.sceneBackgrounds.length ? SceneActivity.sceneBackgrounds[paramInt] : SceneActivity.sceneBackgrounds[(paramInt % SceneActivity.sceneBackgrounds.length)]);
        localRemoteImageView.loadImage(this.pics.get(paramInt).picUrl);
        // The tag carries the HpPic so onClick can find its url.
        localRemoteImageView.setTag(this.pics.get(paramInt));
      }
    }
    else {
      // Only position 0 is reached here, because getCount is 1 without pics.
      localRemoteImageView.setImageResource(SceneActivity.sceneBackgrounds[paramInt]);
    }
    // -1, -1 fills the pager in both directions. An out-of-range position still adds an empty
    // image view.
    paramViewGroup.addView(localRemoteImageView, -1, -1);
    return localRemoteImageView;
  }

  @Override
  public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    paramViewGroup.removeView((View)paramObject);
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.hasPics)
    {
      MainNotice.HpPic localHpPic = (MainNotice.HpPic)paramView.getTag();
      // A picture without a url is not clickable in effect; nothing opens.
      if ((localHpPic != null) && (!TextUtils.isEmpty(localHpPic.url))) {
        WebViewActivity.openUrl(this.activity.getActivity(), localHpPic.url);
      }
    }
    else
    {
      // Clicking the placeholder page requests a promotion instead of opening a page.
      de.greenrobot.event.EventBus.getDefault().post(new PromotionGetEvent());
    }
  }
}
