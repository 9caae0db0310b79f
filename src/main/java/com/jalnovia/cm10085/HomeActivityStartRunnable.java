/*
 * Runnable holding one HomeActivity whose run method calls onRefreshDone on it, so that call can
 * be scheduled or posted as a task.
 */
package com.jalnovia.cm10085;

final
class HomeActivityStartRunnable
    implements Runnable {
  private final HomeActivity activity;

  private HomeActivityStartRunnable(HomeActivity activity) {
    this.activity = activity;
  }

  public static Runnable bindActivity(HomeActivity activity) {
    return new HomeActivityStartRunnable(activity);
  }

  @Override
  public void run() {
    activity.onRefreshDone();
  }
}
