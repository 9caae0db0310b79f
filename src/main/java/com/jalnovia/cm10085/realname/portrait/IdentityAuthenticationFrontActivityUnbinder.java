/*
 * Unbinds IdentityAuthenticationFrontActivity, which has no bound fields: it removes the listeners
 * from two click views and nulls target, so a repeated call throws IllegalStateException.
 */
package com.jalnovia.cm10085.realname.portrait;

import android.view.View;

import butterknife.Unbinder;

public class IdentityAuthenticationFrontActivityUnbinder<T extends IdentityAuthenticationFrontActivity> implements Unbinder {
  protected T target;

  private View firstClickView;

  private View secondClickView;

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;

    target = null;
  }
}
