/*
 * Shared stateless dialog click listener that forwards each click, with its dialog and button
 * value, to the static HomeActivity.WorkOrderAdapter.ViewHolder.onCancelDelete, so it needs no
 * holder instance.
 */
package com.jalnovia.cm10085;

import android.content.DialogInterface;

final
class WorkOrderDialogCancelListener implements DialogInterface.OnClickListener {
  private static final WorkOrderDialogCancelListener INSTANCE =
      new WorkOrderDialogCancelListener();

  private WorkOrderDialogCancelListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(DialogInterface p1, int p2) {
    HomeActivity.WorkOrderAdapter.ViewHolder.onCancelDelete(p1, p2);
  }
}
