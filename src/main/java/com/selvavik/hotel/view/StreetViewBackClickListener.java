package com.selvavik.hotel.view;

import android.view.View;

/**
 * Back button: closes the street view screen.
 */
final class StreetViewBackClickListener
  implements View.OnClickListener
{
  final StreetViewActivity activity;

  StreetViewBackClickListener(StreetViewActivity paramStreetViewActivity)
  {
    this.activity = paramStreetViewActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.closeActivity();
  }
}
