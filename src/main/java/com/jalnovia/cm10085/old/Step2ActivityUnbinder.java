/*
 * Undoes the ButterKnife bindings of a Step2Activity. unbind nulls the title and tab host fields
 * and detaches the two stored click views' listeners. It then drops target, so a second call
 * throws IllegalStateException.
 */
package com.jalnovia.cm10085.old;

import android.view.View;

import butterknife.Unbinder;

public class Step2ActivityUnbinder<T extends Step2Activity> implements Unbinder {
  protected T target;

  private View firstClickView;

  private View secondClickView;

  @Override public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mTabHost = null;

    // Listeners are removed first so the views no longer call into the activity.
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;

    this.target = null;
  }
}
