/*
 * Detaches and drops three listener views only, since KaihuPortraitActivity has no bound view
 * fields. Clearing target last makes a second unbind throw IllegalStateException.
 */
package com.jalnovia.cm10085.kaihu.step2;

import android.view.View;

import butterknife.Unbinder;

public class KaihuPortraitActivityUnbinder<T extends KaihuPortraitActivity> implements Unbinder {
  protected T target;

  private View firstButton;
  private View secondButton;
  private View thirdButton;

  @Override public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    firstButton.setOnClickListener(null);
    firstButton = null;
    secondButton.setOnClickListener(null);
    secondButton = null;
    thirdButton.setOnClickListener(null);
    thirdButton = null;

    target = null;
  }
}
