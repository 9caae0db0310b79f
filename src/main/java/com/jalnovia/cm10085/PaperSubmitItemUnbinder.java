/*
 * Clears the imageView and operate fields of a PaperSubmitActivity.Item and removes click
 * listeners from two stored views. The target is nulled at the end, so calling unbind a second
 * time throws IllegalStateException.
 */
package com.jalnovia.cm10085;

import android.view.View;

import butterknife.Unbinder;

public class PaperSubmitItemUnbinder<T extends PaperSubmitActivity.Item> implements Unbinder {
  protected T target;

  private View firstView;
  private View secondView;

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.operate = null;

    firstView.setOnClickListener(null);
    firstView = null;
    secondView.setOnClickListener(null);
    secondView = null;

    this.target = null;
  }
}
