/*
 * Removes click listeners from two stored views of a PaperConfirmActivity and drops those
 * references. No target fields are cleared, but the target is still checked and nulled, so a
 * second unbind throws IllegalStateException.
 */
package com.jalnovia.cm10085;

import android.view.View;
import com.jalnovia.cm10085.workorder.PaperConfirmActivity;

import butterknife.Unbinder;

public class PaperConfirmActivityUnbinder<T extends PaperConfirmActivity> implements Unbinder {
  protected T target;

  private View firstView;
  private View secondView;

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    firstView.setOnClickListener(null);
    firstView = null;
    secondView.setOnClickListener(null);
    secondView = null;

    this.target = null;
  }
}
