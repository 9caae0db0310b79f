/*
 * Clears the mTime, mTitle and mImage fields of a NoticeAdapter ViewHolder. It stores no views, so
 * no listeners are removed, and a second unbind throws IllegalStateException.
 */
package com.jalnovia.cm10085;

import butterknife.Unbinder;

public class NoticeViewHolderUnbinder<T extends NoticeActivity.NoticeAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTime = null;
    target.mTitle = null;
    target.mImage = null;

    this.target = null;
  }
}
