/*
 * Clears the eleven view fields ReadResultActivity binds and the listeners on two click views, as
 * many as its @OnClick methods, then nulls target; a repeated call throws IllegalStateException at
 * the null check.
 */
package com.jalnovia.cm10085.realname.verify;

import android.view.View;

import butterknife.Unbinder;

public class ReadResultActivityUnbinder<T extends ReadResultActivity> implements Unbinder {
  protected T target;

  private View firstClickView;

  private View secondClickView;

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mValueIdNumber = null;
    target.mValueIdName = null;
    target.mValueIdNation = null;
    target.mValueIdBirthday = null;
    target.mValueIdAddress = null;
    target.mValueIdOrganization = null;
    target.mValueIdPeriod = null;
    target.mValueIdGender = null;
    target.mAvatar = null;
    target.mValueIdDn = null;

    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;

    this.target = null;
  }
}
