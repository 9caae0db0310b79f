/*
 * Dialog click listener bound to one work-order ViewHolder that forwards the dialog and the
 * clicked button value to onConfirmDelete. Unlike the holder-free listener that calls the static
 * onCancelDelete, this one needs a holder instance.
 */
package com.jalnovia.cm10085;

import android.content.DialogInterface;

final
class WorkOrderHolderDialogClickListener implements DialogInterface.OnClickListener {
  private final HomeActivity.WorkOrderAdapter.ViewHolder holder;

  private WorkOrderHolderDialogClickListener(HomeActivity.WorkOrderAdapter.ViewHolder holder) {
    this.holder = holder;
  }

  public static DialogInterface.OnClickListener bindHolder(
      HomeActivity.WorkOrderAdapter.ViewHolder holder) {
    return new WorkOrderHolderDialogClickListener(holder);
  }

  @Override
  public void onClick(DialogInterface p1, int p2) {
    holder.onConfirmDelete(p1, p2);
  }
}
