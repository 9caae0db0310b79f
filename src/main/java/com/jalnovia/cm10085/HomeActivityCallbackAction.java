/*
 * Updatable that pairs a HomeActivity with the Repository given to bindActivity, and on each
 * update call passes that same Repository to handleOrderQuery. Both references are final, so one
 * instance serves a single activity and repository pair.
 */
package com.jalnovia.cm10085;

import com.melrirex.result.core.Repository;
import com.melrirex.result.core.Updatable;

final
class HomeActivityCallbackAction
    implements Updatable {
  private final HomeActivity activity;
  private final Repository action;

  private HomeActivityCallbackAction(HomeActivity activity,
      Repository action) {
    this.activity = activity;
    this.action = action;
  }

  public static Updatable bindActivity(HomeActivity activity,
      Repository action) {
    return new HomeActivityCallbackAction(activity, action);
  }

  @Override
  public void update() {
    activity.handleOrderQuery(action);
  }
}
