package com.jalnovia.cm10085.kaihu.step1;

import android.view.View;

import butterknife.Unbinder;

/**
 * Undoes MainNumberCheckActivity's bindings: unbind nulls its six view fields, detaches the
 * listeners of three held click views and drops them, then clears target, so calling it twice
 * throws IllegalStateException.
 */
public class MainNumberCheckActivityBinder<T extends MainNumberCheckActivity> implements Unbinder {
  protected T target;

  private View clickViewOne;
  private View clickViewTwo;
  private View clickViewThree;

  @Override
  public void unbind() {
    MainNumberCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mNumber = null;
    target.mCode = null;
    target.mSendSms = null;
    target.mNext = null;

    // Any of the three click views left null makes this throw NullPointerException.
    clickViewOne.setOnClickListener(null);
    clickViewOne = null;
    clickViewTwo.setOnClickListener(null);
    clickViewTwo = null;
    clickViewThree.setOnClickListener(null);
    clickViewThree = null;
    this.target = null;
  }
}
