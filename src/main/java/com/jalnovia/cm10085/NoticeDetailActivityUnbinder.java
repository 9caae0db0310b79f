/*
 * Sets six view fields of a NoticeDetailActivity to null, from mTitle through mImage and mImage2
 * to mBack, and then removes the listener from its single stored click view. Once the target is
 * null, calling unbind again throws IllegalStateException.
 */
package com.jalnovia.cm10085;

import android.view.View;

import butterknife.Unbinder;

public class NoticeDetailActivityUnbinder<T extends NoticeDetailActivity> implements Unbinder {
  private View clickView;
  protected T target;

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mTime = null;
    target.mDesc = null;
    target.mImage = null;
    target.mImage2 = null;
    target.mBack = null;

    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
