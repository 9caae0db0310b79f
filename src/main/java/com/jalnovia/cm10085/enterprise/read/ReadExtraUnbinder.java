/*
 * Extends the reading-screen unbinder with one more click view, released after the parent's
 * bindings.
 */
package com.jalnovia.cm10085.enterprise.read;

import android.view.View;

public class ReadExtraUnbinder<T extends ReadActivity> extends ReadActivityUnbinder<T> {
  private View clickView;

  @Override public void unbind() {
    super.unbind();
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
