package com.jalnovia.cm10085.kaihu.history;

import android.view.View;

import butterknife.Unbinder;

/**
 * Undoes the view bindings of a HistoryDetailActivity: unbind nulls its eight view fields and
 * removes the listener from the one held click view. It works once; a second call finds target
 * null and throws IllegalStateException.
 */
public class HistoryDetailActivityBinder<T extends HistoryDetailActivity> implements Unbinder {
  protected T target;

  private View clickView;

  @Override
  public void unbind() {
    HistoryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mDate = null;
    target.mLiushuihao = null;
    target.mOperator = null;
    target.mNumber = null;
    target.mPackageName = null;
    target.mHuodong = null;
    target.mFee = null;

    clickView.setOnClickListener(null);
    clickView = null;
    this.target = null;
  }
}
