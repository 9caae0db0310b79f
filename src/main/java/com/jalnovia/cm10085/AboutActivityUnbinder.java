/*
 * Releases an AboutActivity's bindings: its currentVersion, updateDate and mTitle fields are set
 * to null, and click listeners are removed from five stored views. The target is cleared last, so
 * a second unbind finds it null and throws IllegalStateException.
 */
package com.jalnovia.cm10085;

import android.view.View;

import butterknife.Unbinder;

public class AboutActivityUnbinder<T extends AboutActivity> implements Unbinder {
  private View firstView;
  private View secondView;
  private View thirdView;
  private View fourthView;
  private View fifthView;
  protected T target;

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.currentVersion = null;
    target.updateDate = null;
    target.mTitle = null;

    // Each stored view must be non-null here, because its listener is removed before the reference
    // is dropped.
    firstView.setOnClickListener(null);
    firstView = null;
    thirdView.setOnClickListener(null);
    thirdView = null;
    fourthView.setOnClickListener(null);
    fourthView = null;
    secondView.setOnClickListener(null);
    secondView = null;
    fifthView.setOnClickListener(null);
    fifthView = null;

    this.target = null;
  }
}
