/*
 * Clears all fourteen view fields ReadActivity binds and the listeners on four click views, then
 * nulls target; NfcActivityUnbinder runs this first and then releases its own view.
 */
package com.jalnovia.cm10085.realname.read;

import android.view.View;

import butterknife.Unbinder;

public class ReadActivityUnbinder<T extends ReadActivity> implements Unbinder {
  protected T target;

  private View firstClickView;

  private View secondClickView;

  private View thirdClickView;

  private View fourthClickView;

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second unbind throws here.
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
    target.mNoticeTime = null;
    target.mNoticeTitle = null;
    target.mNoticeContainer = null;

    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
    thirdClickView.setOnClickListener(null);
    thirdClickView = null;
    fourthClickView.setOnClickListener(null);
    fourthClickView = null;

    this.target = null;
  }
}
