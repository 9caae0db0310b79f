package com.jalnovia.cm10085.kaihu.step1;

import android.view.View;

import butterknife.Unbinder;

/**
 * Undoes RepickNumberActivity's bindings: unbind nulls mTitle and mBack, detaches and drops the
 * single held click view, and clears target; calling it twice throws IllegalStateException.
 */
public class RepickNumberActivityBinder<T extends RepickNumberActivity> implements Unbinder {
  protected T target;

  private View clickViewOne;

  @Override
  public void unbind() {
    RepickNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;

    clickViewOne.setOnClickListener(null);
    clickViewOne = null;
    this.target = null;
  }
}
