package com.jalnovia.cm10085;

import com.a.a.e_2;
import com.melrirex.result.core.q;

/**
 * Pairs the response fixed at creation with each incoming value, which must be an e_2, and calls
 * startNoPagerActivity.
 */
final
class WorkOrderHolderResponseConsumer implements q {
  private final HomeActivity.WorkOrderAdapter.ViewHolder holder;
  private final e_2 response;

  private WorkOrderHolderResponseConsumer(HomeActivity.WorkOrderAdapter.ViewHolder holder,
      e_2 response) {
    this.holder = holder;
    this.response = response;
  }

  public static q bindHolder(HomeActivity.WorkOrderAdapter.ViewHolder holder,
      e_2 response) {
    return new WorkOrderHolderResponseConsumer(holder, response);
  }

  @Override
  public void a(Object l) {
    holder.startNoPagerActivity(response, (e_2) l);
  }
}
