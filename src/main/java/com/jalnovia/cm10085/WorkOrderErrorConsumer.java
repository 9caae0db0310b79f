/*
 * Shared stateless Consumer that casts each value to Throwable and hands it to the static
 * WorkOrderAdapter.ViewHolder.showError; other types throw ClassCastException.
 */
package com.jalnovia.cm10085;

import com.melrirex.result.core.Consumer;

final
class WorkOrderErrorConsumer implements Consumer {
  private static final WorkOrderErrorConsumer INSTANCE = new WorkOrderErrorConsumer();

  private WorkOrderErrorConsumer() {
  }

  public static Consumer getInstance() {
    return INSTANCE;
  }

  @Override
  public void accept(Object t) {
    HomeActivity.WorkOrderAdapter.ViewHolder.showError((Throwable) t);
  }
}
