/*
 * Unbinds IdentityAuthenticationPortraitActivity, which keeps no bound fields: it removes
 * listeners from three click views, as many as its @OnClick methods, and nulls target so a
 * repeated call throws.
 */
package com.jalnovia.cm10085.realname.portrait;

import android.view.View;

import butterknife.Unbinder;

public class IdentityAuthenticationPortraitActivityUnbinder<T extends IdentityAuthenticationPortraitActivity> implements Unbinder {
  protected T target;

  private View firstClickView;

  private View secondClickView;

  private View thirdClickView;

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
    thirdClickView.setOnClickListener(null);
    thirdClickView = null;

    target = null;
  }
}
