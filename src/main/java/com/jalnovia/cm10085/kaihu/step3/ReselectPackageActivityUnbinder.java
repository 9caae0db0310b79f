/*
 * Releases a ReselectPackageActivity's four bound views and removes the click listeners from two
 * held views. After the first call target is null, so calling unbind again throws.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.view.View;

import butterknife.Unbinder;

public class ReselectPackageActivityUnbinder<T extends ReselectPackageActivity> implements Unbinder {
  protected T target;

  private View view2131689700;

  private View view2131689605;

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target.mTitle = null;
    this.target.mBack = null;
    this.target.mStepIndicator = null;
    this.target.mNext = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds the
    // activity through it.
    this.view2131689700.setOnClickListener(null);
    this.view2131689700 = null;
    this.view2131689605.setOnClickListener(null);
    this.view2131689605 = null;

    this.target = null;
  }
}
