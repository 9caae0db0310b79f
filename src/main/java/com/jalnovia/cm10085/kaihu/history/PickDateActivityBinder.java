package com.jalnovia.cm10085.kaihu.history;

import android.view.View;

import butterknife.Unbinder;

/**
 * Reverses PickDateActivity's bindings: unbind nulls the five view fields, detaches and drops
 * seven held click views, then clears target, so a second unbind throws IllegalStateException.
 */
public class PickDateActivityBinder<T extends PickDateActivity> implements Unbinder {
  protected T target;

  private View clickViewOne;
  private View clickViewTwo;
  private View clickViewThree;
  private View clickViewFour;
  private View clickViewFive;
  private View clickViewSix;
  private View clickViewSeven;

  @Override
  public void unbind() {
    PickDateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mLabel = null;
    target.mBack = null;
    target.mPickerView = null;
    target.mOk = null;

    // All seven click views must be set; if any is null, setOnClickListener throws
    // NullPointerException and target is left uncleared.
    clickViewOne.setOnClickListener(null);
    clickViewOne = null;
    clickViewThree.setOnClickListener(null);
    clickViewThree = null;
    clickViewFour.setOnClickListener(null);
    clickViewFour = null;
    clickViewTwo.setOnClickListener(null);
    clickViewTwo = null;
    clickViewFive.setOnClickListener(null);
    clickViewFive = null;
    clickViewSix.setOnClickListener(null);
    clickViewSix = null;
    clickViewSeven.setOnClickListener(null);
    clickViewSeven = null;
    this.target = null;
  }
}
