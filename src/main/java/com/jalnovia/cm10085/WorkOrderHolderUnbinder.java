/*
 * Sets the ten view fields of a work-order ViewHolder to null, from mTakePhoto through mNfcOnly.
 * It stores no views of its own, so no listeners are removed, and because the target is nulled
 * last a second unbind throws IllegalStateException.
 */
package com.jalnovia.cm10085;

import butterknife.Unbinder;

public class WorkOrderHolderUnbinder<T extends HomeActivity.WorkOrderAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTakePhoto = null;
    target.mNfc = null;
    target.mShootPaper = null;
    target.mOrderId = null;
    target.mPhoneNum = null;
    target.mOrderDate = null;
    target.mStatus = null;
    target.mDeleteOrder = null;
    target.mSwipeContainer = null;
    target.mNfcOnly = null;

    this.target = null;
  }
}
