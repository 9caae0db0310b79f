/*
 * Clears the records screen's title, list and empty views, detaches its one click view's listener
 * and forgets the activity; repeating unbind throws IllegalStateException.
 */
package com.jalnovia.cm10085.enterprise;

import android.view.View;

import butterknife.Unbinder;

public class ResultListActivityUnbinder<T extends ResultListActivity> implements Unbinder {
  protected T target;

  private View clickView;

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTitle = null;
    target.mList = null;
    target.mEmpty = null;

    clickView.setOnClickListener(null);
    clickView = null;

    target = null;
  }
}
