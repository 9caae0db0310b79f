/*
 * Clears the account row holder's text field and delete-button field, then the target. A repeated
 * unbind therefore throws IllegalStateException instead of clearing twice.
 */
package com.jalnovia.cm10085.account;

import butterknife.Unbinder;

public class AccountViewHolderUnbinder<T extends LoginActivity.AccountsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextView = null;
    target.mDelete = null;

    this.target = null;
  }
}
