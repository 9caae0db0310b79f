/*
 * Nulls AgreementActivity's two bound views and the back listener. target is cleared last, so a
 * second unbind throws IllegalStateException.
 */
package com.jalnovia.cm10085.kaihu;

import android.view.View;

import butterknife.Unbinder;

public class AgreementActivityBinding<T extends AgreementActivity> implements Unbinder {
    private View backView;
    protected T target;

    @Override public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTitle = null;
        target.mBack = null;

        backView.setOnClickListener(null);
        backView = null;
        this.target = null;
    }
}
