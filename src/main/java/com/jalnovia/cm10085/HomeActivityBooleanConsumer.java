package com.jalnovia.cm10085;

import com.melrirex.result.core.q;

/**
 * Forwards each value to reloadOrders. Anything other than a Boolean fails the cast.
 */
final
class HomeActivityBooleanConsumer
    implements q {
  private final HomeActivity activity;

  private HomeActivityBooleanConsumer(HomeActivity activity) {
    this.activity = activity;
  }

  public static q bindActivity(HomeActivity activity) {
    return new HomeActivityBooleanConsumer(activity);
  }

  @Override
  public void a(Object l) {
    activity.reloadOrders((Boolean) l);
  }
}
