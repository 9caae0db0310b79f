/*
 * Reverses LoginActivity's bindings. unbind nulls the province label, the pager and the two tab
 * arrays, and detaches the click listener from each of eight stored views before dropping them. It
 * then clears the target, so a later call throws IllegalStateException.
 */
package com.jalnovia.cm10085.account;

import android.view.View;

import butterknife.Unbinder;

public class LoginActivityUnbinder<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View view2131690046;

  private View view2131690405;

  private View view2131690564;

  private View view2131690565;

  private View view2131690566;

  private View view2131690567;

  private View view2131690568;

  private View view2131690569;

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProvince = null;
    target.mViewPager = null;
    target.mTabIcons = null;
    target.mTabTexts = null;

    // Listeners are removed before the references, since a nulled field could no longer reach its
    // view to detach the handler.
    view2131690046.setOnClickListener(null);
    view2131690046 = null;
    view2131690564.setOnClickListener(null);
    view2131690564 = null;
    view2131690565.setOnClickListener(null);
    view2131690565 = null;
    view2131690566.setOnClickListener(null);
    view2131690566 = null;
    view2131690567.setOnClickListener(null);
    view2131690567 = null;
    view2131690568.setOnClickListener(null);
    view2131690568 = null;
    view2131690569.setOnClickListener(null);
    view2131690569 = null;
    view2131690405.setOnClickListener(null);
    view2131690405 = null;

    this.target = null;
  }
}
