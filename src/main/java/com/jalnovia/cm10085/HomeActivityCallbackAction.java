package com.jalnovia.cm10085;

import com.melrirex.result.core.s;
import com.melrirex.result.core.x;

/**
 * Keeps the action given at creation and passes that same one to handleOrderQuery on every eR
 * call.
 */
final
class HomeActivityCallbackAction
    implements x {
  private final HomeActivity activity;
  private final s action;

  private HomeActivityCallbackAction(HomeActivity activity,
      s action) {
    this.activity = activity;
    this.action = action;
  }

  public static x bindActivity(HomeActivity activity,
      s action) {
    return new HomeActivityCallbackAction(activity, action);
  }

  @Override
  public void eR() {
    activity.handleOrderQuery(action);
  }
}
