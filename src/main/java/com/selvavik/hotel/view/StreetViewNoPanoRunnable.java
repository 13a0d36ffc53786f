package com.selvavik.hotel.view;

/**
 * No street view at this point: shows a message with no retry action.
 */
final class StreetViewNoPanoRunnable
  implements Runnable
{
  final StreetViewActivity activity;

  StreetViewNoPanoRunnable(StreetViewActivity paramStreetViewActivity)
  {
    this.activity = paramStreetViewActivity;
  }

  @Override
  public final void run()
  {
    this.activity.container.setVisibility(8);
    this.activity.loadingView.setVisibility(8);
    this.activity.errorView.show("这个地方暂时还没有街景~", null);
  }
}
