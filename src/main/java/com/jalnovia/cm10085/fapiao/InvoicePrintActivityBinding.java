/*
 * Nulls the three views ButterKnife bound on InvoicePrintActivity and detaches the print, back and
 * close listeners. target is cleared last, so a second unbind throws.
 */
package com.jalnovia.cm10085.fapiao;

import android.view.View;

import butterknife.Unbinder;

public class InvoicePrintActivityBinding<T extends InvoicePrintActivity> implements Unbinder {
    private View printView;
    private View backView;
    private View closeView;
    protected T target;

    @Override public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.title = null;
        target.mBack = null;
        target.btn_print = null;

        // These views are dereferenced without a check, so each must be set.
        printView.setOnClickListener(null);
        printView = null;
        backView.setOnClickListener(null);
        backView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        this.target = null;
    }
}
