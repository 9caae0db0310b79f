/*
 * Releases both views bound into IdentityAuthenticationNumberView, then the listeners on two click
 * views, and finally drops the target.
 */
package com.jalnovia.cm10085.realname.number.check;

import android.view.View;

import butterknife.Unbinder;

public class IdentityAuthenticationNumberViewUnbinder<T extends IdentityAuthenticationNumberView> implements Unbinder {
  protected T target;

  private View firstClickView;

  private View secondClickView;

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTelephone = null;
    target.mTitle = null;

    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;

    // Nulling target last makes any later unbind call fail at the null check above.
    this.target = null;
  }
}
