/*
 * Nulls the three phone-number fields of a Step2Activity.CallLogFragment, then target, so a second
 * unbind throws IllegalStateException.
 */
package com.jalnovia.cm10085.old;

import butterknife.Unbinder;

public class CallLogFragmentUnbinder<T extends Step2Activity.CallLogFragment> implements Unbinder {
  protected T target;



  @Override public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTelephone1 = null;
    target.mTelephone2 = null;
    target.mTelephone3 = null;

    this.target = null;
  }
}
