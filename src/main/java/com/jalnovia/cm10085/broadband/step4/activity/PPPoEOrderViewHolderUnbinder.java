/*
 * Nulls the checkbox, title and arrow of one agreement row holder, then the target, so a second
 * unbind of the same row throws.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import butterknife.Unbinder;

/**
 * Clears the views bound to {@link PPPoEElectronicOrderActivity.ViewHolder}.
 */
public class PPPoEOrderViewHolderUnbinder<T extends PPPoEElectronicOrderActivity.ViewHolder> implements Unbinder {
    protected T target;

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCheckbox = null;
        target.mTitle = null;
        target.mArrow = null;

        this.target = null;
    }
}
