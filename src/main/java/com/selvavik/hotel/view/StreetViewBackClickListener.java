/*
 * Back button handler that closes the street view screen through the activity's closeActivity.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class StreetViewBackClickListener
  implements View.OnClickListener
{
  final StreetViewActivity activity;

  StreetViewBackClickListener(StreetViewActivity streetViewActivity)
  {
    this.activity = streetViewActivity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.closeActivity();
  }
}
