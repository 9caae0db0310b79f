/*
 * Tears down a SettingActivity's bindings. Six target fields, from mIsAsyncTb through mTop, are
 * set to null, and then click listeners are removed from ten stored views and those references are
 * dropped.
 */
package com.jalnovia.cm10085;

import android.view.View;

import butterknife.Unbinder;

public class SettingActivityUnbinder<T extends SettingActivity> implements Unbinder {
  private View firstView;
  private View secondView;
  private View thirdView;
  private View fourthView;
  private View fifthView;
  private View sixthView;
  private View seventhView;
  private View eighthView;
  private View ninthView;
  private View tenthView;
  protected T target;

  @Override
  public void unbind() {
    T target = this.target;
    // If an earlier call already nulled the target, this throws IllegalStateException before any
    // field or view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIsAsyncTb = null;
    target.patternTip = null;
    target.noticeTip = null;
    target.account = null;
    target.mTitle = null;
    target.mTop = null;

    // Each of the ten views must be non-null here. A null one throws NullPointerException partway
    // through, which leaves the later views bound and the target not cleared.
    firstView.setOnClickListener(null);
    firstView = null;
    thirdView.setOnClickListener(null);
    thirdView = null;
    fourthView.setOnClickListener(null);
    fourthView = null;
    secondView.setOnClickListener(null);
    secondView = null;
    fifthView.setOnClickListener(null);
    fifthView = null;
    sixthView.setOnClickListener(null);
    sixthView = null;
    seventhView.setOnClickListener(null);
    seventhView = null;
    eighthView.setOnClickListener(null);
    eighthView = null;
    ninthView.setOnClickListener(null);
    ninthView = null;
    tenthView.setOnClickListener(null);
    tenthView = null;

    this.target = null;
  }
}
