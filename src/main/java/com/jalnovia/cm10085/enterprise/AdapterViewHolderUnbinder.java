/*
 * Releases the title, radio and NFC icon bound into a card-type list row, then drops the row; a
 * second unbind throws IllegalStateException.
 */
package com.jalnovia.cm10085.enterprise;

import butterknife.Unbinder;

public class AdapterViewHolderUnbinder<T extends AdditionalInfoActivity.Adapter.VH> implements Unbinder {
  protected T target;

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTitle = null;
    target.mRadio = null;
    target.mNfcIcon = null;

    target = null;
  }
}
