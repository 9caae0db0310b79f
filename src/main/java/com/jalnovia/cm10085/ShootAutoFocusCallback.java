/*
 * Camera.AutoFocusCallback bound to one ShootActivity that passes each auto-focus result, the
 * success flag and the Camera, straight to onPreviewStateChanged.
 */
package com.jalnovia.cm10085;

import android.hardware.Camera;

final
class ShootAutoFocusCallback
    implements Camera.AutoFocusCallback {
  private final ShootActivity activity;

  private ShootAutoFocusCallback(ShootActivity activity) {
    this.activity = activity;
  }

  public static Camera.AutoFocusCallback bindActivity(ShootActivity activity) {
    return new ShootAutoFocusCallback(activity);
  }

  @Override
  public void onAutoFocus(boolean p1, Camera p2) {
    activity.onPreviewStateChanged(p1, p2);
  }
}
