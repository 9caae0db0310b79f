package com.jalnovia.cm10085;

import com.melrirex.result.core.q;

/**
 * It is stateless, so one instance is shared. It forwards Throwables to the static showError.
 */
final
class WorkOrderErrorConsumer implements q {
  private static final WorkOrderErrorConsumer INSTANCE = new WorkOrderErrorConsumer();

  private WorkOrderErrorConsumer() {
  }

  public static q getInstance() {
    return INSTANCE;
  }

  @Override
  public void a(Object t) {
    HomeActivity.WorkOrderAdapter.ViewHolder.showError((Throwable) t);
  }
}
