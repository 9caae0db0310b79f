/*
 * Releases FailureActivity's four view fields and detaches the three click listeners held here.
 * Clearing target last makes a second unbind throw IllegalStateException instead of touching views
 * that were already released.
 */
package com.jalnovia.cm10085.kaihu.step2;

import android.view.View;

import butterknife.Unbinder;

public class FailureActivityUnbinder<T extends FailureActivity> implements Unbinder {
  protected T target;

  private View retryButton;
  private View cancelButton;
  private View helpButton;

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.tip = null;
    target.mStepIndicator = null;

    retryButton.setOnClickListener(null);
    retryButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    helpButton.setOnClickListener(null);
    helpButton = null;

    this.target = null;
  }
}
