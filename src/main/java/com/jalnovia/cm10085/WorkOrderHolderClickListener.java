/*
 * View.OnClickListener bound to one HomeActivity.WorkOrderAdapter.ViewHolder. Each click passes
 * the clicked view to that holder's confirmNfcVerify, so every holder needs its own instance.
 */
package com.jalnovia.cm10085;

import android.view.View;

final
class WorkOrderHolderClickListener implements View.OnClickListener {
  private final HomeActivity.WorkOrderAdapter.ViewHolder holder;

  private WorkOrderHolderClickListener(HomeActivity.WorkOrderAdapter.ViewHolder holder) {
    this.holder = holder;
  }

  public static View.OnClickListener bindHolder(
      HomeActivity.WorkOrderAdapter.ViewHolder holder) {
    return new WorkOrderHolderClickListener(holder);
  }

  @Override
  public void onClick(View p1) {
    holder.confirmNfcVerify(p1);
  }
}
