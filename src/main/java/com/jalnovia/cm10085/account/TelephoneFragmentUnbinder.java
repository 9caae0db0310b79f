/*
 * Reverses TelephoneFragment's bindings. Five view fields are nulled, two stored views lose their
 * touch listeners and three lose their click listeners, and each reference is dropped. The target
 * is cleared last, so a second unbind throws IllegalStateException.
 */
package com.jalnovia.cm10085.account;

import android.view.View;

import butterknife.Unbinder;

public class TelephoneFragmentUnbinder<T extends TelephoneFragment> implements Unbinder {
  protected T target;

  private View view2131690427;

  private View view2131690053;

  private View view2131689951;

  private View view2131689677;

  private View view2131690136;

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInputUsername = null;
    target.mInputSmsCode = null;
    target.mGetSmsCode = null;
    target.mLogin = null;
    target.mMore = null;

    // Each listener is detached while its view is still reachable through the field.
    view2131690427.setOnTouchListener(null);
    view2131690427 = null;
    view2131690053.setOnTouchListener(null);
    view2131690053 = null;
    view2131689951.setOnClickListener(null);
    view2131689951 = null;
    view2131689677.setOnClickListener(null);
    view2131689677 = null;
    view2131690136.setOnClickListener(null);
    view2131690136 = null;

    this.target = null;
  }
}
