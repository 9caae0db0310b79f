package com.jalnovia.cm10085.kaihu.step1;

import android.view.View;

import butterknife.Unbinder;

/**
 * Undoes QueryPreemptionActivity's bindings: unbind nulls its four view fields, detaches and drops
 * both held click views, then clears target; a repeated call throws IllegalStateException.
 */
public class QueryPreemptionActivityBinder<T extends QueryPreemptionActivity> implements Unbinder {
  protected T target;

  private View clickViewOne;
  private View clickViewTwo;

  @Override
  public void unbind() {
    QueryPreemptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mList = null;
    target.mCondition = null;
    target.mQuery = null;

    // A null click view here makes setOnClickListener throw NullPointerException.
    clickViewOne.setOnClickListener(null);
    clickViewOne = null;
    clickViewTwo.setOnClickListener(null);
    clickViewTwo = null;
    this.target = null;
  }
}
