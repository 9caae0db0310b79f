/*
 * Runnable bound to one ShootActivity whose run method calls updateFlashMode, so the flash update
 * can be scheduled or posted as a task.
 */
package com.jalnovia.cm10085;

final
class ShootActivityRunnable
    implements Runnable {
  private final ShootActivity activity;

  private ShootActivityRunnable(ShootActivity activity) {
    this.activity = activity;
  }

  public static Runnable bindActivity(ShootActivity activity) {
    return new ShootActivityRunnable(activity);
  }

  @Override
  public void run() {
    activity.updateFlashMode();
  }
}
