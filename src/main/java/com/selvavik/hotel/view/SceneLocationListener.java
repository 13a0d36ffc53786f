package com.selvavik.hotel.view;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.location.LocationListener;

/**
 * The fix awaited on resume without a cached location: the scene's notices and banners are asked
 * for around it.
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
    this.activity.requestSceneByLocation(location);
  }
}
