package com.jalnovia.cm10085;

import com.alibaba.fastjson.JSONObject;
import com.melrirex.result.core.s;
import com.melrirex.result.core.x;

/**
 * Holder, action and response are fixed at creation, so every eR call passes the same action and
 * response to subscribeDelete.
 */
final
class WorkOrderHolderSubmitAction
    implements x {
  private final HomeActivity.WorkOrderAdapter.ViewHolder holder;
  private final s action;
  private final JSONObject response;

  private WorkOrderHolderSubmitAction(HomeActivity.WorkOrderAdapter.ViewHolder holder,
      s action, JSONObject response) {
    this.holder = holder;
    this.action = action;
    this.response = response;
  }

  public static x bindHolder(HomeActivity.WorkOrderAdapter.ViewHolder holder,
      s action, JSONObject response) {
    return new WorkOrderHolderSubmitAction(holder, action, response);
  }

  @Override
  public void eR() {
    holder.subscribeDelete(action, response);
  }
}
