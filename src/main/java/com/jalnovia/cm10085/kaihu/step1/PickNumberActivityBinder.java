package com.jalnovia.cm10085.kaihu.step1;

import android.view.View;

import butterknife.Unbinder;

/**
 * Undoes PickNumberActivity's bindings: unbind nulls mTitle, mBack and mStepIndicator, detaches
 * and drops both held click views, then clears target so a second call throws
 * IllegalStateException.
 */
public class PickNumberActivityBinder<T extends PickNumberActivity> implements Unbinder {
  protected T target;

  private View clickViewOne;
  private View clickViewTwo;

  @Override
  public void unbind() {
    PickNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mStepIndicator = null;

    clickViewOne.setOnClickListener(null);
    clickViewOne = null;
    clickViewTwo.setOnClickListener(null);
    clickViewTwo = null;
    this.target = null;
  }
}
