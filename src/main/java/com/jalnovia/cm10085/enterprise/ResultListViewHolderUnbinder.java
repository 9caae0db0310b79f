/*
 * Clears a record row's order id, date, number, status and color views, then forgets the row, so a
 * second unbind throws IllegalStateException.
 */
package com.jalnovia.cm10085.enterprise;

import butterknife.Unbinder;

public class ResultListViewHolderUnbinder<T extends ResultListActivity.ViewHolder> implements Unbinder {
  protected T target;

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mOrderId = null;
    target.mOrderDate = null;
    target.mNumber = null;
    target.mStatus = null;
    target.mColor = null;

    target = null;
  }
}
