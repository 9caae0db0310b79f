/*
 * Nulls the pay type text and the radio button of one pay type row holder, then the target, so
 * unbinding the same holder twice throws IllegalStateException.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import butterknife.Unbinder;

/**
 * Clears the views bound to {@link PPPoEPayTypeActivity.PayTypeRecycleAdapter.PayTypeViewHolder}.
 */
public class PayTypeViewHolderUnbinder<T extends PPPoEPayTypeActivity.PayTypeRecycleAdapter.PayTypeViewHolder> implements Unbinder {
    protected T target;

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.payType = null;
        target.radioButton = null;

        this.target = null;
    }
}
