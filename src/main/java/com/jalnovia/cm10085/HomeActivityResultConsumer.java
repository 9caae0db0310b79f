/*
 * Consumer bound to one HomeActivity that casts each accepted value to a fastjson JSONObject and
 * passes it to updateOrderList; a value of another type throws ClassCastException.
 */
package com.jalnovia.cm10085;

import com.alibaba.fastjson.JSONObject;
import com.melrirex.result.core.Consumer;

final
class HomeActivityResultConsumer
    implements Consumer {
  private final HomeActivity activity;

  private HomeActivityResultConsumer(HomeActivity activity) {
    this.activity = activity;
  }

  public static Consumer bindActivity(HomeActivity activity) {
    return new HomeActivityResultConsumer(activity);
  }

  @Override
  public void accept(Object l) {
    activity.updateOrderList((JSONObject) l);
  }
}
