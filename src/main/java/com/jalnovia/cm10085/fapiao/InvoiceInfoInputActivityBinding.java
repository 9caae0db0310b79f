/*
 * Undoes ButterKnife's binding of InvoiceInfoInputActivity by nulling its seven bound views and
 * removing the query, clear and next click listeners. unbind runs once; because target is nulled,
 * a second call throws IllegalStateException.
 */
package com.jalnovia.cm10085.fapiao;

import android.view.View;

import butterknife.Unbinder;

public class InvoiceInfoInputActivityBinding<T extends InvoiceInfoInputActivity> implements Unbinder {
    private View queryView;
    private View clearView;
    private View nextView;
    protected T target;

    @Override public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTitle = null;
        target.input_transactionId = null;
        target.input_phone_number = null;
        target.input_email = null;
        target.group_type = null;
        target.autoCompleteTextView = null;
        target.input_money = null;

        // Each click view is dereferenced without a check and must have been assigned.
        queryView.setOnClickListener(null);
        queryView = null;
        clearView.setOnClickListener(null);
        clearView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        this.target = null;
    }
}
