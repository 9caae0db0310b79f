/*
 * Clears the five view fields bound on PhoneNumberVerifyActivity, detaches the click listeners
 * from the back and next views, and drops its references. target, backView and nextView must all
 * be set before unbind is called, and a second call throws IllegalStateException because target is
 * then null.
 */
package com.jalnovia.cm10085.card.reissue.step1;

import android.view.View;

import butterknife.Unbinder;

public class PhoneNumberVerifyActivityUnbinder <T extends PhoneNumberVerifyActivity> implements Unbinder {

    protected T target;

    private View backView;

    private View nextView;

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mBack = null;
        target.mStepIndicator = null;
        target.mViewPager = null;
        target.mTabStrip = null;

        backView.setOnClickListener(null);
        backView = null;

        nextView.setOnClickListener(null);
        nextView = null;

        this.target = null;
    }
}
