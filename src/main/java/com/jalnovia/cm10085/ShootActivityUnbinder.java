/*
 * Clears a ShootActivity's mPreview, mRect and mShoot fields and removes click listeners from four
 * stored views. PaperActivityUnbinder runs this method first and then clears its own field.
 */
package com.jalnovia.cm10085;

import android.view.View;

import butterknife.Unbinder;

public class ShootActivityUnbinder<T extends ShootActivity> implements Unbinder {
  private View firstView;
  private View secondView;
  private View thirdView;
  private View fourthView;
  protected T target;

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPreview = null;
    target.mRect = null;
    target.mShoot = null;

    firstView.setOnClickListener(null);
    firstView = null;
    thirdView.setOnClickListener(null);
    thirdView = null;
    fourthView.setOnClickListener(null);
    fourthView = null;
    secondView.setOnClickListener(null);
    secondView = null;

    // Nulling the target last is what makes a second unbind fail the check above.
    this.target = null;
  }
}
