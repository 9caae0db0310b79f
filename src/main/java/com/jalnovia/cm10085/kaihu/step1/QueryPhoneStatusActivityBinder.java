package com.jalnovia.cm10085.kaihu.step1;

import android.view.View;

import butterknife.Unbinder;

/**
 * Undoes QueryPhoneStatusActivity's bindings: unbind nulls its eight view fields, detaches both
 * held click views and drops them, then clears target, so a second call throws
 * IllegalStateException.
 */
public class QueryPhoneStatusActivityBinder<T extends QueryPhoneStatusActivity> implements Unbinder {
  protected T target;

  private View clickViewOne;
  private View clickViewTwo;

  @Override
  public void unbind() {
    QueryPhoneStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.input_number = null;
    target.mNumber = null;
    target.mPhoneStatus = null;
    target.mCuiting = null;
    target.mRealNameStatus = null;
    target.resultModule = null;
    target.empty = null;

    // Both click views must be non-null here, or setOnClickListener throws NullPointerException.
    clickViewOne.setOnClickListener(null);
    clickViewOne = null;
    clickViewTwo.setOnClickListener(null);
    clickViewTwo = null;
    this.target = null;
  }
}
