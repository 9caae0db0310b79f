/*
 * Clears a NoticeActivity's mListView and mEmptyView fields and removes the listener from its
 * stored click view. Because the target is nulled last, a second unbind throws
 * IllegalStateException.
 */
package com.jalnovia.cm10085;

import android.view.View;

import butterknife.Unbinder;

public class NoticeActivityUnbinder<T extends NoticeActivity> implements Unbinder {
  private View clickView;
  protected T target;

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mEmptyView = null;

    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
