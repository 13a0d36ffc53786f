/*
 * Requests the street view at the activity's center point and shows the loading view while
 * waiting. It also serves as the retry action on the network error view.
 */
package com.selvavik.hotel.view;

import android.view.View;

import com.tencent.tencentmap.streetviewsdk.StreetViewShow;
import com.tencent.tencentmap.streetviewsdk.map.basemap.GeoPoint;

final class StreetViewCaptureClickListener
  implements View.OnClickListener
{
  final StreetViewActivity activity;

  private StreetViewCaptureClickListener(StreetViewActivity streetViewActivity)
  {
    this.activity = streetViewActivity;
  }

  /**
   * The byte argument is ignored, and this is the constructor used within the package.
   */
  StreetViewCaptureClickListener(StreetViewActivity streetViewActivity, byte unused)
  {
    this(streetViewActivity);
  }

  @Override
  public final void onClick(View view)
  {
    // Degrees become integer micro-degrees for GeoPoint, truncated: 39.9 gives 39900000.
    int i = (int)(this.activity.center.getLat() * 1000000.0D);
    int j = (int)(this.activity.center.getLnt() * 1000000.0D);
    GeoPoint point = new GeoPoint(i, j);
    this.activity.loadingView.setVisibility(View.VISIBLE);
    StreetViewShow.getInstance().showStreetView(this.activity, point, 100, this.activity, -170.0F, 0.0F);
  }
}
