/*
 * Consumer that pairs a work-order ViewHolder with a JSONObject captured at bind time. Each
 * accepted value is cast to JSONObject and passed, after the captured object, to
 * startNoPagerActivity. The captured object is fixed for each instance, so a different response
 * needs a new consumer.
 */
package com.jalnovia.cm10085;

import com.alibaba.fastjson.JSONObject;
import com.melrirex.result.core.Consumer;

final
class WorkOrderHolderResponseConsumer implements Consumer {
  private final HomeActivity.WorkOrderAdapter.ViewHolder holder;
  private final JSONObject response;

  private WorkOrderHolderResponseConsumer(HomeActivity.WorkOrderAdapter.ViewHolder holder,
      JSONObject response) {
    this.holder = holder;
    this.response = response;
  }

  public static Consumer bindHolder(HomeActivity.WorkOrderAdapter.ViewHolder holder,
      JSONObject response) {
    return new WorkOrderHolderResponseConsumer(holder, response);
  }

  @Override
  public void accept(Object l) {
    holder.startNoPagerActivity(response, (JSONObject) l);
  }
}
