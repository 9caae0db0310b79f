/*
 * Sets an HtmlActivity's mTitle, webView, mBack and mWaveView fields to null and removes the click
 * listener from its single stored view. The target is nulled last, so a repeated unbind throws
 * IllegalStateException.
 */
package com.jalnovia.cm10085;

import android.view.View;

import butterknife.Unbinder;

public class HtmlActivityUnbinder<T extends HtmlActivity> implements Unbinder {
  private View clickView;
  protected T target;

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.webView = null;
    target.mBack = null;
    target.mWaveView = null;

    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
