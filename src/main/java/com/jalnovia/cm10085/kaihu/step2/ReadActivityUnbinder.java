/*
 * Releases all thirteen ReadActivity view fields and the cancel and help listeners. Subclasses
 * such as ReadActivityExtraUnbinder call this first, then detach their own views.
 */
package com.jalnovia.cm10085.kaihu.step2;

import android.view.View;

import butterknife.Unbinder;

public class ReadActivityUnbinder<T extends ReadActivity> implements Unbinder {
  protected T target;

  private View cancelButton;
  private View helpButton;

  @Override public void unbind() {
    T target = this.target;
    // A null target marks an unbinder that was already used, so a second call throws
    // IllegalStateException.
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

    cancelButton.setOnClickListener(null);
    cancelButton = null;
    helpButton.setOnClickListener(null);
    helpButton = null;

    this.target = null;
  }
}
