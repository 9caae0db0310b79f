/*
 * Clears a HomeActivity's mPullRefreshList, mEmptyView and mMenuView fields and removes the click
 * listener from its single stored view. The target is set to null last, so further unbind calls
 * throw IllegalStateException.
 */
package com.jalnovia.cm10085;

import android.view.View;

import butterknife.Unbinder;

public class HomeActivityUnbinder<T extends HomeActivity> implements Unbinder {
  private View clickView;
  protected T target;

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPullRefreshList = null;
    target.mEmptyView = null;
    target.mMenuView = null;

    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
