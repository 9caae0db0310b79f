package com.jalnovia.cm10085;

import com.melrirex.result.core.q;

/**
 * Forwards each value to onRequestError. It must be a Throwable, or the cast throws.
 */
final
class HomeActivityErrorConsumer
    implements q {
  private final HomeActivity activity;

  private HomeActivityErrorConsumer(HomeActivity activity) {
    this.activity = activity;
  }

  public static q bindActivity(HomeActivity activity) {
    return new HomeActivityErrorConsumer(activity);
  }

  @Override
  public void a(Object l) {
    activity.onRequestError((Throwable) l);
  }
}
