/*
 * Undoes the bindings of a NumberVerifyActivity: it nulls the pager, tab strip and other bound
 * views, then removes the listeners from the back and next views.
 */
package com.jalnovia.cm10085.broadband.step2;

import android.view.View;

import butterknife.Unbinder;

public class NumberVerifyActivityBinding<T extends NumberVerifyActivity> implements Unbinder {
    protected T target;

    private View backView;

    private View nextView;

    @Override
    public void unbind() {
        T target = this.target;
        // The first call nulls target, so unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTitle = null;
        target.mPager = null;
        target.mTabStrip = null;
        target.mStepIndicator = null;
        target.mNext = null;

        backView.setOnClickListener(null);
        backView = null;
        nextView.setOnClickListener(null);
        nextView = null;

        this.target = null;
    }
}
