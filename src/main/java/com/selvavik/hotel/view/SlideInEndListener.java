/*
 * Finishes the intro slide by posting a SceneRefreshEvent and hiding the bottom logo and channel
 * views, reaching the scene through the listener that started the slide.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.view.animation.Animation;

import com.selvavik.hotel.widget.SimpleAnimationListener;
import com.belverix.android.R;

final class SlideInEndListener extends SimpleAnimationListener
{
  final SlideInAnimationListener parent;

  SlideInEndListener(SlideInAnimationListener slideInListener)
  {
    this.parent = slideInListener;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
    de.greenrobot.event.EventBus.getDefault().post(new SceneRefreshEvent());
    this.parent.activity.findView(R.id.bottomLogo).setVisibility(View.GONE);
    this.parent.activity.findView(R.id.channelView).setVisibility(View.GONE);
  }
}
