/*
 * Undoes the ButterKnife bindings of a SignActivity. unbind nulls the pad and OK button fields,
 * detaches the three stored click views' listeners and drops target. After that a second call
 * throws IllegalStateException.
 */
package com.jalnovia.cm10085.nopaper;

import android.view.View;

import butterknife.Unbinder;

public class SignActivityUnbinder<T extends SignActivity> implements Unbinder {
  protected T target;

  private View firstClickView;

  private View secondClickView;

  private View thirdClickView;

  @Override public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSignView = null;
    target.mOk = null;

    // Listeners go first so the views stop calling back into the activity.
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
    thirdClickView.setOnClickListener(null);
    thirdClickView = null;

    this.target = null;
  }
}
