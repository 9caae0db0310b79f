/*
 * Releases InfoConfirmActivity's thirteen bound views and detaches the click listeners from seven
 * held views, so neither the activity nor the views keep references to each other. target is
 * cleared last; once it is null, a further unbind throws IllegalStateException.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;

import butterknife.Unbinder;

public class InfoConfirmActivityUnbinder<T extends InfoConfirmActivity> implements Unbinder {
    protected T target;

    /**
     * Seven views whose click listeners point back at the activity; unbind detaches each one and
     * then drops the reference.
     */
    private View view2131689640;
    private View view2131689694;
    private View view2131689822;
    private View view2131689719;
    private View view2131689856;
    private View view2131689859;
    private View view2131689853;


    @Override
    public void unbind() {
        // Guards against a second unbind, because every later line dereferences a field that a
        // first call has already nulled.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target.mTitle = null;
        this.target.mBack = null;
        this.target.mStepIndicator = null;
        this.target.mUsername = null;
        this.target.mTransactionId = null;
        this.target.mNumber = null;
        this.target.mName = null;
        this.target.mIdNumber = null;
        this.target.mTaocan = null;
        this.target.mHuodong = null;
        this.target.mSimNumber = null;
        this.target.mFee = null;
        this.target.mSignImage = null;

        this.view2131689640.setOnClickListener(null);
        this.view2131689640 = null;
        this.view2131689822.setOnClickListener(null);
        this.view2131689822 = null;
        this.view2131689856.setOnClickListener(null);
        this.view2131689856 = null;
        this.view2131689719.setOnClickListener(null);
        this.view2131689719 = null;
        this.view2131689853.setOnClickListener(null);
        this.view2131689853 = null;
        this.view2131689859.setOnClickListener(null);
        this.view2131689859 = null;
        this.view2131689694.setOnClickListener(null);
        this.view2131689694 = null;

        this.target = null;
    }
}
