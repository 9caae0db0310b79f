/*
 * Clears a PaperSubmitActivity's mTitle and mSubmit fields and removes click listeners from four
 * stored views.
 */
package com.jalnovia.cm10085;

import android.view.View;

import butterknife.Unbinder;

public class PaperSubmitActivityUnbinder<T extends PaperSubmitActivity> implements Unbinder {
  protected T target;

  private View firstView;
  private View secondView;
  private View thirdView;
  private View fourthView;

  @Override
  public void unbind() {
    T target = this.target;
    // After one successful unbind the target is null, so a repeated call throws
    // IllegalStateException here before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mSubmit = null;

    firstView.setOnClickListener(null);
    firstView = null;
    secondView.setOnClickListener(null);
    secondView = null;
    thirdView.setOnClickListener(null);
    thirdView = null;
    fourthView.setOnClickListener(null);
    fourthView = null;

    this.target = null;
  }
}
