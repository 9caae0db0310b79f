/*
 * Undoes the ButterKnife bindings of a NoPagerActivity. unbind nulls its seven view fields and
 * detaches the listeners of the three stored click views. It then drops target, so a second call
 * throws IllegalStateException.
 */
package com.jalnovia.cm10085.nopaper;

import android.view.View;

import butterknife.Unbinder;

public class NoPagerActivityUnbinder<T extends NoPagerActivity> implements Unbinder {
  protected T target;

  private View firstClickView;

  private View secondClickView;

  private View thirdClickView;

  @Override public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mImage1 = null;
    target.mImage2 = null;
    target.mAgreements = null;
    target.mSign = null;
    target.mSubmit = null;
    target.mScroller = null;

    // Listeners are removed before the view references are dropped, so the views stop calling back
    // into the activity.
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
    thirdClickView.setOnClickListener(null);
    thirdClickView = null;

    this.target = null;
  }
}
