/*
 * Makes the activity's panelView visible; that field must already be set, as
 * StreetViewShowRunnable does.
 */
package com.selvavik.hotel.view;
import android.view.View;

final class StreetViewPanelShowRunnable
  implements Runnable
{
  final StreetViewActivity activity;

  StreetViewPanelShowRunnable(StreetViewActivity streetViewActivity)
  {
    this.activity = streetViewActivity;
  }

  @Override
  public final void run()
  {
    this.activity.panelView.setVisibility(View.VISIBLE);
  }
}
