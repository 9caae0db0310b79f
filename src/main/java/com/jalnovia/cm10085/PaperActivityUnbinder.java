/*
 * Extends ShootActivity unbinding by also clearing mTip.
 */
package com.jalnovia.cm10085;

public class PaperActivityUnbinder<T extends PaperActivity> extends ShootActivityUnbinder<T> {
  @Override
  public void unbind() {
    // Captured before super.unbind, which sets this.target to null.
    T target = this.target;
    super.unbind();

    target.mTip = null;
  }
}
