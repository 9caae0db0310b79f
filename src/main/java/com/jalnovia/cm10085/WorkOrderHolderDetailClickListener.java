/*
 * View.OnClickListener bound to one HomeActivity.WorkOrderAdapter.ViewHolder. Each click passes
 * the clicked view to that holder's showDeleteDialog, so every holder needs its own instance.
 */
package com.jalnovia.cm10085;

import android.view.View;

final
class WorkOrderHolderDetailClickListener implements View.OnClickListener {
  private final HomeActivity.WorkOrderAdapter.ViewHolder holder;

  private WorkOrderHolderDetailClickListener(HomeActivity.WorkOrderAdapter.ViewHolder holder) {
    this.holder = holder;
  }

  public static View.OnClickListener bindHolder(
      HomeActivity.WorkOrderAdapter.ViewHolder holder) {
    return new WorkOrderHolderDetailClickListener(holder);
  }

  @Override
  public void onClick(View p1) {
    holder.showDeleteDialog(p1);
  }
}
