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

  SceneLocationListener(SceneActivity sceneActivity)
  {
    this.activity = sceneActivity;
  }

  @Override
  public final void onLocation(InnLocation location)
  {
    this.activity.onLocation(location);
  }
}
