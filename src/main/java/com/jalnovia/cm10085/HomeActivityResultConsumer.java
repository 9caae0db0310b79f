package com.jalnovia.cm10085;

import com.alibaba.fastjson.JSONObject;
import com.melrirex.result.core.q;

/**
 * Forwards each value to updateOrderList. It must be an e_2, or the cast throws.
 */
final
class HomeActivityResultConsumer
    implements q {
  private final HomeActivity activity;

  private HomeActivityResultConsumer(HomeActivity activity) {
    this.activity = activity;
  }

  public static q bindActivity(HomeActivity activity) {
    return new HomeActivityResultConsumer(activity);
  }

  @Override
  public void a(Object l) {
    activity.updateOrderList((JSONObject) l);
  }
}
