/*
 * Undoes the ButterKnife bindings of a Step1Activity. unbind nulls its five view fields and
 * detaches the three stored click views' listeners. It then drops target, so a second call throws
 * IllegalStateException.
 */
package com.jalnovia.cm10085.old;

import android.view.View;

import butterknife.Unbinder;

public class Step1ActivityUnbinder<T extends Step1Activity> implements Unbinder {
  protected T target;

  private View firstClickView;

  private View secondClickView;

  private View thirdClickView;

  @Override public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInputPhone = null;
    target.mInputSmsCode = null;
    target.getSmsBtn = null;
    target.mSubmit = null;
    target.mTitle = null;

    // Listeners are cleared before the references so the views no longer call into the activity.
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
    thirdClickView.setOnClickListener(null);
    thirdClickView = null;

    this.target = null;
  }
}
