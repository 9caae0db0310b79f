/*
 * Nulls KaihuSuccessActivity's five bound views and detaches the back, home and next listeners.
 * target is cleared last, so unbind can run only once before it throws IllegalStateException.
 */
package com.jalnovia.cm10085.kaihu;

import android.view.View;

import butterknife.Unbinder;

public class KaihuSuccessActivityBinding<T extends KaihuSuccessActivity> implements Unbinder {
    private View backView;
    private View homeView;
    private View nextView;
    protected T target;

    @Override public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTitle = null;
        target.mBack = null;
        target.mSuccessMessage = null;
        target.mHome = null;
        target.mNext = null;

        // None of the click views is null-checked.
        backView.setOnClickListener(null);
        backView = null;
        homeView.setOnClickListener(null);
        homeView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        this.target = null;
    }
}
