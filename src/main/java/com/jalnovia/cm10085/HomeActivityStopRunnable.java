/*
 * Runnable holding one HomeActivity whose run method calls setupLoadingDrawable on it, so that
 * setup can be deferred or posted as a task.
 */
package com.jalnovia.cm10085;

final
class HomeActivityStopRunnable
    implements Runnable {
  private final HomeActivity activity;

  private HomeActivityStopRunnable(HomeActivity activity) {
    this.activity = activity;
  }

  public static Runnable bindActivity(HomeActivity activity) {
    return new HomeActivityStopRunnable(activity);
  }

  @Override
  public void run() {
    activity.setupLoadingDrawable();
  }
}
