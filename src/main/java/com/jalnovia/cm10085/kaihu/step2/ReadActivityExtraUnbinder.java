/*
 * Extends ReadActivityUnbinder with one more listener view to detach.
 */
package com.jalnovia.cm10085.kaihu.step2;

import android.view.View;

public class ReadActivityExtraUnbinder<T extends ReadActivity> extends ReadActivityUnbinder<T> {
  private View extraButton;

  @Override public void unbind() {
    // The superclass runs first, so a repeated unbind throws before extraButton is touched.
    super.unbind();

    extraButton.setOnClickListener(null);
    extraButton = null;
  }
}
