/*
 * Nulls InvoiceSuccessActivity's title and success tip and removes the back, home and next
 * listeners. target is cleared last, so a second unbind throws IllegalStateException.
 */
package com.jalnovia.cm10085.fapiao;

import android.view.View;

import butterknife.Unbinder;

public class InvoiceSuccessActivityBinding<T extends InvoiceSuccessActivity> implements Unbinder {
    private View backView;
    private View homeView;
    private View nextView;
    protected T target;

    @Override public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.title = null;
        target.successTip = null;

        // Each click view must have been assigned, since none is null-checked.
        backView.setOnClickListener(null);
        backView = null;
        homeView.setOnClickListener(null);
        homeView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        this.target = null;
    }
}
