/*
 * Clears the scene's waitingLocation flag whenever the dialog it listens to is dismissed, however
 * it was closed.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

final class SceneDismissListener
  implements DialogInterface.OnDismissListener
{
  final SceneActivity activity;

  SceneDismissListener(SceneActivity sceneActivity)
  {
    this.activity = sceneActivity;
  }

  @Override
  public final void onDismiss(DialogInterface dialog)
  {
    this.activity.waitingLocation = false;
  }
}
