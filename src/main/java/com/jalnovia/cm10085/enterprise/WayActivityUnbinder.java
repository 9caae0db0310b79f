/*
 * Clears the way screen's title, removes the listeners of four click views, which must all be set
 * before unbind, and forgets the activity, so calling unbind again throws IllegalStateException.
 */
package com.jalnovia.cm10085.enterprise;

import android.view.View;

import butterknife.Unbinder;

public class WayActivityUnbinder<T extends WayActivity> implements Unbinder {
  protected T target;

  private View clickView1;

  private View clickView2;

  private View clickView3;

  private View clickView4;

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTitle = null;

    clickView1.setOnClickListener(null);
    clickView1 = null;
    clickView3.setOnClickListener(null);
    clickView3 = null;
    clickView4.setOnClickListener(null);
    clickView4 = null;
    clickView2.setOnClickListener(null);
    clickView2 = null;

    target = null;
  }
}
