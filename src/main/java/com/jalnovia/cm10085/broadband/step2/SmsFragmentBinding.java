/*
 * Undoes the bindings of an SmsFragment: it nulls its three fields and removes the listener from
 * the stored send view.
 */
package com.jalnovia.cm10085.broadband.step2;

import android.view.View;

import butterknife.Unbinder;

public class SmsFragmentBinding<T extends SmsFragment> implements Unbinder {
    protected T target;

    private View getSmsCodeView;

    @Override
    public void unbind() {
        T target = this.target;
        // The first call nulls target, so unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.input_number = null;
        target.btn_getSmsCode = null;
        target.input_sms_code = null;

        getSmsCodeView.setOnClickListener(null);
        getSmsCodeView = null;

        this.target = null;
    }
}
