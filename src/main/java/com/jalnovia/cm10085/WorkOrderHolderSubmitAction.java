/*
 * Updatable that binds a work-order ViewHolder to a Repository and a JSONObject, and on each
 * update notification calls subscribeDelete with both, in that order. All three references are
 * final and set once through bindHolder, so the same repository and object reach the holder on
 * every update, however many times it is notified.
 */
package com.jalnovia.cm10085;

import com.alibaba.fastjson.JSONObject;
import com.melrirex.result.core.Repository;
import com.melrirex.result.core.Updatable;

final
class WorkOrderHolderSubmitAction
    implements Updatable {
  private final HomeActivity.WorkOrderAdapter.ViewHolder holder;
  private final Repository action;
  private final JSONObject response;

  private WorkOrderHolderSubmitAction(HomeActivity.WorkOrderAdapter.ViewHolder holder,
      Repository action, JSONObject response) {
    this.holder = holder;
    this.action = action;
    this.response = response;
  }

  public static Updatable bindHolder(HomeActivity.WorkOrderAdapter.ViewHolder holder,
      Repository action, JSONObject response) {
    return new WorkOrderHolderSubmitAction(holder, action, response);
  }

  @Override
  public void update() {
    holder.subscribeDelete(action, response);
  }
}
