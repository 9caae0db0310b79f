/*
 * Undoes the bindings of a PasswordFragment by nulling both fields. A second unbind throws because
 * target is already null.
 */
package com.jalnovia.cm10085.broadband.step2;

import butterknife.Unbinder;

public class PasswordFragmentBinding<T extends PasswordFragment> implements Unbinder {
    protected T target;

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.number = null;
        target.password = null;

        this.target = null;
    }
}
