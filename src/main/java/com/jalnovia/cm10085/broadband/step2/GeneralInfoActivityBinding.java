/*
 * Undoes the bindings of a GeneralInfoActivity: it nulls every bound label and the change-package
 * button, then removes the click listeners from the three stored views.
 */
package com.jalnovia.cm10085.broadband.step2;

import android.view.View;

import butterknife.Unbinder;

public class GeneralInfoActivityBinding<T extends GeneralInfoActivity> implements Unbinder {
    protected T target;

    private View backView;

    private View rightButton;

    private View changePackageView;

    @Override
    public void unbind() {
        T target = this.target;
        // The first call nulls target, so unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTitle = null;
        target.mStepIndicator = null;
        target.mNumber = null;
        target.mBrandName = null;
        target.mPackageName = null;
        target.mState = null;
        target.mIf4G = null;
        target.mRegionName = null;
        target.mUserName = null;
        target.mChangePackageButton = null;

        // Each stored listener view is cleared before it is dropped, so no click can reach the
        // unbound activity.
        backView.setOnClickListener(null);
        backView = null;
        rightButton.setOnClickListener(null);
        rightButton = null;
        changePackageView.setOnClickListener(null);
        changePackageView = null;

        this.target = null;
    }
}
