/*
 * Undoes the bindings of an IdCardFragment by nulling number. A second unbind throws because
 * target is already null.
 */
package com.jalnovia.cm10085.broadband.step2;

import butterknife.Unbinder;

public class IdCardFragmentBinding<T extends IdCardFragment> implements Unbinder {
    protected T target;

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.number = null;

        this.target = null;
    }
}
