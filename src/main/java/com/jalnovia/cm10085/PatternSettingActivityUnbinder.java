/*
 * Clears a PatternSettingActivity's mPatternModify, mPatternToggle and mTitle fields and removes
 * listeners from three stored views. The target is nulled last, so a repeated unbind throws
 * IllegalStateException.
 */
package com.jalnovia.cm10085;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;

public class PatternSettingActivityUnbinder<T extends PatternSettingActivity>
    implements Unbinder {
  private View firstView;
  private View secondView;
  private View thirdView;
  protected T target;

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPatternModify = null;
    target.mPatternToggle = null;
    target.mTitle = null;

    firstView.setOnClickListener(null);
    firstView = null;
    ((CompoundButton) secondView).setOnCheckedChangeListener(null);
    // The cast just before this line requires secondView to be a CompoundButton: its
    // checked-change listener is cleared rather than a click listener, and a view of another type
    // throws ClassCastException.
    secondView = null;
    thirdView.setOnClickListener(null);
    thirdView = null;

    this.target = null;
  }
}
