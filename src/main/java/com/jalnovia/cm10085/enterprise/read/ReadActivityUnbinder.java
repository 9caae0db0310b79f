/*
 * Clears all thirteen views bound into the reading screen, detaches the listeners of two click
 * views, which must both be set, and forgets the activity; a second unbind throws
 * IllegalStateException.
 */
package com.jalnovia.cm10085.enterprise.read;

import android.view.View;

import butterknife.Unbinder;

public class ReadActivityUnbinder<T extends ReadActivity> implements Unbinder {
  protected T target;

  private View clickView1;

  private View clickView2;

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTop = null;
    target.mTitle = null;
    target.mReadingLayout = null;
    target.mNfcLayout = null;
    target.mBtLayout = null;
    target.mOtgLayout = null;
    target.mErrorLayout = null;
    target.mBtListLayout = null;
    target.mTrick = null;
    target.mReadWayPic = null;
    target.mReadWay = null;
    target.mBack = null;
    target.mStepIndicator = null;

    clickView1.setOnClickListener(null);
    clickView1 = null;
    clickView2.setOnClickListener(null);
    clickView2 = null;

    target = null;
  }
}
