/*
 * Unbinding clears the WelcomeActivity's version field and then the target. Calling unbind again
 * throws IllegalStateException, since the target is null by then.
 */
package com.jalnovia.cm10085;

import butterknife.Unbinder;

public class WelcomeActivityUnbinder<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVersion = null;

    this.target = null;
  }
}
