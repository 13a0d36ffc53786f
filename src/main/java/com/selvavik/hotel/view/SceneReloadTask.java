/*
 * Defers SceneActivity.reloadScene for the given scene, so it can be posted or run later as a
 * Runnable.
 */
package com.selvavik.hotel.view;

final class SceneReloadTask
  implements Runnable
{
  final SceneActivity activity;

  SceneReloadTask(SceneActivity sceneActivity)
  {
    this.activity = sceneActivity;
  }

  @Override
  public final void run()
  {
    SceneActivity.reloadScene(this.activity);
  }
}
