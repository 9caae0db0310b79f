/*
 * Drops the payTextView and payDetailTextView references of a PayExpandAdapter.GroupHolder and
 * then the target; a repeated unbind throws IllegalStateException.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import butterknife.Unbinder;

/**
 * Clears the views bound to {@link PayExpandAdapter.GroupHolder}.
 */
public class GroupHolderUnbinder<T extends PayExpandAdapter.GroupHolder> implements Unbinder {
    protected T target;

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.payTextView = null;
        target.payDetailTextView = null;

        this.target = null;
    }
}
