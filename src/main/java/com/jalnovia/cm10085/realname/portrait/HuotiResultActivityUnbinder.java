/*
 * Clears the four view fields HuotiResultActivity binds and the listeners on two click views, then
 * nulls target, so a second call throws IllegalStateException at the null check.
 */
package com.jalnovia.cm10085.realname.portrait;

import android.view.View;

import butterknife.Unbinder;

public class HuotiResultActivityUnbinder<T extends HuotiResultActivity> implements Unbinder {
  protected T target;

  private View firstClickView;

  private View secondClickView;

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mSuccess = null;
    target.mNext = null;

    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;

    this.target = null;
  }
}
