/*
 * Nulls the checkbox, title and arrow fields of an agreement row's ViewHolder, then target, so
 * calling unbind twice throws IllegalStateException.
 */
package com.jalnovia.cm10085.nopaper;

import butterknife.Unbinder;

public class NoPagerViewHolderUnbinder<T extends NoPagerActivity.ViewHolder> implements Unbinder {
  protected T target;



  @Override public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCheckbox = null;
    target.mTitle = null;
    target.mArrow = null;

    this.target = null;
  }
}
