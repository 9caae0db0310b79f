/*
 * Clears the views and click listeners that ButterKnife bound on InvoiceCreateActivity, so the
 * activity stops holding them after unbind. It can run once: target is nulled at the end, and a
 * second call throws IllegalStateException.
 */
package com.jalnovia.cm10085.fapiao;

import android.view.View;

import butterknife.Unbinder;

public class InvoiceCreateActivityBinding<T extends InvoiceCreateActivity> implements Unbinder {
    private View doneView;
    private View smsView;
    private View helpView;
    private View backView;
    protected T target;

    @Override public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.topModule = null;
        target.progressModule = null;
        target.errorModule = null;
        target.tipModule = null;
        target.btn_done = null;
        target.btn_sms = null;
        target.input_sms = null;
        target.progressText = null;
        target.progressBar = null;

        // The four click views must have been set, since each is dereferenced without a check.
        doneView.setOnClickListener(null);
        doneView = null;
        helpView.setOnClickListener(null);
        helpView = null;
        backView.setOnClickListener(null);
        backView = null;
        smsView.setOnClickListener(null);
        smsView = null;
        this.target = null;
    }
}
