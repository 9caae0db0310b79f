/*
 * Undoes the check screen's bindings: clears its title, steps, list and next button, removes the
 * listeners of five click views, which must all be set, and forgets the activity, so a repeated
 * unbind throws IllegalStateException.
 */
package com.jalnovia.cm10085.enterprise;

import android.view.View;

import butterknife.Unbinder;

public class CheckActivityUnbinder<T extends CheckActivity> implements Unbinder {
  protected T target;

  private View clickView1;

  private View clickView2;

  private View clickView3;

  private View clickView4;

  private View clickView5;

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTitle = null;
    target.mSteps = null;
    target.mRecyclerView = null;
    target.mNextButton = null;

    clickView1.setOnClickListener(null);
    clickView1 = null;
    clickView3.setOnClickListener(null);
    clickView3 = null;
    clickView4.setOnClickListener(null);
    clickView4 = null;
    clickView2.setOnClickListener(null);
    clickView2 = null;
    clickView5.setOnClickListener(null);
    clickView5 = null;

    target = null;
  }
}
