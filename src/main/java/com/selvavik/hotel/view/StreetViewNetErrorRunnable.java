/*
 * Hides the container and loading view, then shows an error message whose action retries the
 * request through a new StreetViewCaptureClickListener.
 */
package com.selvavik.hotel.view;
import android.view.View;

final class StreetViewNetErrorRunnable
  implements Runnable
{
  final StreetViewActivity activity;

  StreetViewNetErrorRunnable(StreetViewActivity streetViewActivity)
  {
    this.activity = streetViewActivity;
  }

  @Override
  public final void run()
  {
    this.activity.container.setVisibility(View.GONE);
    this.activity.loadingView.setVisibility(View.GONE);
    this.activity.errorView.show("网络出错，请重试~", new StreetViewCaptureClickListener(this.activity, (byte) 0));
  }
}
