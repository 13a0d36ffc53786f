/*
 * Hides the street view and loading view and shows a message for a place without street view; no
 * retry listener is given.
 */
package com.selvavik.hotel.view;
import android.view.View;

final class StreetViewNoPanoRunnable
  implements Runnable
{
  final StreetViewActivity activity;

  StreetViewNoPanoRunnable(StreetViewActivity streetViewActivity)
  {
    this.activity = streetViewActivity;
  }

  @Override
  public final void run()
  {
    this.activity.container.setVisibility(View.GONE);
    this.activity.loadingView.setVisibility(View.GONE);
    this.activity.errorView.show("这个地方暂时还没有街景~", null);
  }
}
