/*
 * Camera.PictureCallback bound to one ShootActivity that forwards the captured image bytes and the
 * Camera to the activity's onPictureTaken method.
 */
package com.jalnovia.cm10085;

import android.hardware.Camera;

final
class ShootPictureCallback
    implements Camera.PictureCallback {
  private final ShootActivity activity;

  private ShootPictureCallback(ShootActivity activity) {
    this.activity = activity;
  }

  public static Camera.PictureCallback bindActivity(ShootActivity activity) {
    return new ShootPictureCallback(activity);
  }

  @Override
  public void onPictureTaken(byte[] p1, Camera p2) {
    activity.onPictureTaken(p1, p2);
  }
}
