package com.selvavik.hotel.view;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.location.LocationListener;

/**
 * Forwards every location update unchanged to SceneActivity.onLocationReceived for the owning
 * activity.
 */
final class SceneLocationListener
  implements LocationListener
{
  final SceneActivity activity;

  SceneLocationListener(SceneActivity paramSceneActivity)
  {
    this.activity = paramSceneActivity;
  }

  @Override
  public final void onLocation(InnLocation paramInnLocation)
  {
    this.activity.onLocation(paramInnLocation);
  }
}
