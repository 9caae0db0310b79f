/*
 * Clears a check row's title, value and edit views and forgets the row; a second unbind throws
 * IllegalStateException.
 */
package com.jalnovia.cm10085.enterprise;

import butterknife.Unbinder;

public class CheckViewHolderUnbinder<T extends CheckActivity.VH> implements Unbinder {
  protected T target;

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTitle = null;
    target.mValue = null;
    target.mEdit = null;

    target = null;
  }
}
