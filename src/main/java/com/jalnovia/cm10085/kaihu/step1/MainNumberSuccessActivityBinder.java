package com.jalnovia.cm10085.kaihu.step1;

import android.view.View;

import butterknife.Unbinder;

/**
 * Undoes MainNumberSuccessActivity's bindings: unbind nulls its three view fields, detaches the
 * one held click view and clears target; a repeated call throws IllegalStateException.
 */
public class MainNumberSuccessActivityBinder<T extends MainNumberSuccessActivity> implements Unbinder {
  protected T target;

  private View clickViewOne;

  @Override
  public void unbind() {
    MainNumberSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mTip = null;

    clickViewOne.setOnClickListener(null);
    clickViewOne = null;
    this.target = null;
  }
}
