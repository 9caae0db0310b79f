/*
 * Runnable that holds a work-order ViewHolder and a JSONObject and, when run, calls startVerify on
 * the holder with that object. Binding both up front lets the call be deferred or posted without
 * extra arguments.
 */
package com.jalnovia.cm10085;

import com.alibaba.fastjson.JSONObject;

final
class WorkOrderHolderRunnable implements Runnable {
  private final HomeActivity.WorkOrderAdapter.ViewHolder holder;
  private final JSONObject response;

  private WorkOrderHolderRunnable(HomeActivity.WorkOrderAdapter.ViewHolder holder,
      JSONObject response) {
    this.holder = holder;
    this.response = response;
  }

  public static Runnable bindHolder(HomeActivity.WorkOrderAdapter.ViewHolder holder,
      JSONObject response) {
    return new WorkOrderHolderRunnable(holder, response);
  }

  @Override
  public void run() {
    holder.startVerify(response);
  }
}
