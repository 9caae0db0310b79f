/*
 * Consumer bound to one HomeActivity that casts each accepted value to Boolean and passes it to
 * reloadOrders; a value of any other type throws ClassCastException.
 */
package com.jalnovia.cm10085;

import com.melrirex.result.core.Consumer;

final
class HomeActivityBooleanConsumer
    implements Consumer {
  private final HomeActivity activity;

  private HomeActivityBooleanConsumer(HomeActivity activity) {
    this.activity = activity;
  }

  public static Consumer bindActivity(HomeActivity activity) {
    return new HomeActivityBooleanConsumer(activity);
  }

  @Override
  public void accept(Object l) {
    activity.reloadOrders((Boolean) l);
  }
}
