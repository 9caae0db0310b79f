/*
 * Releases a TrickActivity's bound references. unbind clears the title field, removes the click
 * listener from each of six stored views and drops them, then forgets the target.
 */
package com.jalnovia.cm10085;

import android.view.View;

import butterknife.Unbinder;

public class TrickActivityUnbinder<T extends TrickActivity> implements Unbinder {
  protected T target;

  private View view2131690081;

  private View view2131690373;

  private View view2131690544;

  private View view2131690543;

  private View view2131690545;

  private View view2131690546;

  @Override public void unbind() {
    T target = this.target;
    // A second unbind, or one made before a target is set, fails here, because target is nulled at
    // the end of a successful call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    view2131690081.setOnClickListener(null);
    view2131690081 = null;
    view2131690543.setOnClickListener(null);
    view2131690543 = null;
    view2131690544.setOnClickListener(null);
    view2131690544 = null;
    view2131690545.setOnClickListener(null);
    view2131690545 = null;
    view2131690546.setOnClickListener(null);
    view2131690546 = null;
    view2131690373.setOnClickListener(null);
    view2131690373 = null;

    this.target = null;
  }
}
