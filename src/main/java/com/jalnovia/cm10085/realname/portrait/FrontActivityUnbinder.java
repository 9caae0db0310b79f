/*
 * Clears FrontActivity's mTip after ShootActivityUnbinder's unbind, using the target read before
 * that call.
 */
package com.jalnovia.cm10085.realname.portrait;

import com.jalnovia.cm10085.ShootActivityUnbinder;

public class FrontActivityUnbinder<T extends FrontActivity> extends ShootActivityUnbinder<T> {
  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mTip = null;
  }
}
