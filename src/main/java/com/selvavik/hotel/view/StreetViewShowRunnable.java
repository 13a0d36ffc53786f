/*
 * Installs a ready street view panel: it stores the panel as panelView, hides the loading and
 * error views, and shows the container holding it.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class StreetViewShowRunnable
  implements Runnable
{
  final StreetViewActivity activity;
  final View view;

  StreetViewShowRunnable(StreetViewActivity streetViewActivity, View panelView)
  {
    this.activity = streetViewActivity;
    this.view = panelView;
  }

  @Override
  public final void run()
  {
    // The field is assigned first because addView reads it, and a view that already has a parent
    // would make addView throw.
    this.activity.panelView = this.view;
    this.activity.loadingView.setVisibility(View.GONE);
    this.activity.container.addView(this.activity.panelView);
    this.activity.container.setVisibility(View.VISIBLE);
    this.activity.errorView.hide();
  }
}
