/*
 * Drops the subTitle and subTitleDetail references of a PayExpandAdapter.ChildHolder, then the
 * target itself, so only the first unbind call succeeds.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import butterknife.Unbinder;

/**
 * Clears the views bound to {@link PayExpandAdapter.ChildHolder}.
 */
public class ChildHolderUnbinder<T extends PayExpandAdapter.ChildHolder> implements Unbinder {
    protected T target;

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.subTitle = null;
        target.subTitleDetail = null;

        this.target = null;
    }
}
