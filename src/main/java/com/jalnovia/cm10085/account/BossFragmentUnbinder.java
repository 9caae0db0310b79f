/*
 * Undoes BossFragment's bindings. unbind nulls the six view fields, detaches touch listeners from
 * three stored views and click listeners from three others, and drops each stored view. It clears
 * the target last, so the next call throws.
 */
package com.jalnovia.cm10085.account;

import android.view.View;

import butterknife.Unbinder;

public class BossFragmentUnbinder<T extends BossFragment> implements Unbinder {
  protected T target;

  private View view2131690053;

  private View view2131690427;

  private View view2131690428;

  private View view2131689951;

  private View view2131689677;

  private View view2131690136;

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInputUsername = null;
    target.mInputPwd = null;
    target.mInputSmsCode = null;
    target.mGetSmsCode = null;
    target.mLogin = null;
    target.mMore = null;

    // Each view's listener is removed before its reference is dropped, because once the field is
    // null the view can no longer be reached to detach it.
    view2131690053.setOnTouchListener(null);
    view2131690053 = null;
    view2131690428.setOnTouchListener(null);
    view2131690428 = null;
    view2131689951.setOnTouchListener(null);
    view2131689951 = null;
    view2131690427.setOnClickListener(null);
    view2131690427 = null;
    view2131689677.setOnClickListener(null);
    view2131689677 = null;
    view2131690136.setOnClickListener(null);
    view2131690136 = null;

    this.target = null;
  }
}
