/*
 * Nulls the password field of a Step2Activity.PasswordFragment, then target, so a second unbind
 * throws IllegalStateException.
 */
package com.jalnovia.cm10085.old;

import butterknife.Unbinder;

public class PasswordFragmentUnbinder<T extends Step2Activity.PasswordFragment> implements Unbinder {
  protected T target;



  @Override public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPassword = null;

    this.target = null;
  }
}
