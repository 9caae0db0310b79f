/*
 * Consumer bound to one HomeActivity that casts each accepted value to Throwable and reports it
 * through onRequestError; any other type throws ClassCastException.
 */
package com.jalnovia.cm10085;

import com.melrirex.result.core.Consumer;

final
class HomeActivityErrorConsumer
    implements Consumer {
  private final HomeActivity activity;

  private HomeActivityErrorConsumer(HomeActivity activity) {
    this.activity = activity;
  }

  public static Consumer bindActivity(HomeActivity activity) {
    return new HomeActivityErrorConsumer(activity);
  }

  @Override
  public void accept(Object l) {
    activity.onRequestError((Throwable) l);
  }
}
