/*
 * Nulls SuccessActivity's five view fields and detaches three listener views. target is cleared
 * last, so a repeated unbind throws IllegalStateException rather than acting on released
 * references.
 */
package com.jalnovia.cm10085.kaihu.step2;

import android.view.View;

import butterknife.Unbinder;

public class SuccessActivityUnbinder<T extends SuccessActivity> implements Unbinder {
  protected T target;

  private View primaryButton;
  private View secondaryButton;
  private View tertiaryButton;

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mStepIndicator = null;
    target.mNumber = null;
    target.mTip = null;

    // Each listener is cleared before its reference is dropped, so the views stop calling into the
    // activity.
    primaryButton.setOnClickListener(null);
    primaryButton = null;
    secondaryButton.setOnClickListener(null);
    secondaryButton = null;
    tertiaryButton.setOnClickListener(null);
    tertiaryButton = null;

    this.target = null;
  }
}
