/*
 * Undoes the bindings of a ChangePackageActivity: it nulls the bound view fields and removes the
 * click listeners from its two stored views.
 */
package com.jalnovia.cm10085.broadband.step2;

import android.view.View;

import butterknife.Unbinder;

public class ChangePackageActivityBinding<T extends ChangePackageActivity> implements Unbinder {
    protected T target;

    private View backView;

    private View rightButton;

    @Override
    public void unbind() {
        T target = this.target;
        // The first call nulls target, so unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTitle = null;
        target.mStepIndicator = null;
        target.mConfirm = null;

        backView.setOnClickListener(null);
        backView = null;
        rightButton.setOnClickListener(null);
        rightButton = null;

        this.target = null;
    }
}
