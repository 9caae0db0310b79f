/*
 * Clears the package price and name views of a SelectMarketFragment; calling unbind a second time
 * throws IllegalStateException.
 */
package com.jalnovia.cm10085.kaihu.step3;

import butterknife.Unbinder;

public class SelectMarketFragmentUnbinder<T extends SelectMarketFragment> implements Unbinder {
  protected T target;

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target.mPackagePrice = null;
    this.target.mPackageName = null;

    this.target = null;
  }
}
