/*
 * Clears CertificateConfirmActivity's ButterKnife bindings: the submit button reference and the
 * listeners of two clicked views. It then nulls target, so a second unbind throws
 * IllegalStateException.
 */
package com.jalnovia.cm10085.user_query;

import android.view.View;

import butterknife.Unbinder;

public class CertificateConfirmUnbinder<T extends CertificateConfirmActivity> implements Unbinder {
    protected T target;

    private View firstClickView;

    private View secondClickView;

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSubmit = null;

        firstClickView.setOnClickListener(null);
        firstClickView = null;
        secondClickView.setOnClickListener(null);
        secondClickView = null;

        this.target = null;
    }
}
