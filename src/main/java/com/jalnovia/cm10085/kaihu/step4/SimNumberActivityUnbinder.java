/*
 * Releases the ten views bound in SimNumberActivity and detaches three click views. Subclass
 * unbinders call this first and clear their own fields afterwards. Because target becomes null
 * here, those subclasses must copy it into a local before calling this method.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;

import butterknife.Unbinder;

public class SimNumberActivityUnbinder<T extends SimNumberActivity> implements Unbinder {
    protected T target;

    private View view2131689701;
    private View view2131689693;
    private View view2131689710;

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target.mTitle = null;
        this.target.mBack = null;
        this.target.mOtgPrepare = null;
        this.target.mBtPrepare = null;
        this.target.mBtList = null;
        this.target.mErrorLayout = null;
        this.target.mSuccessLayout = null;
        this.target.mWritingView = null;
        this.target.mHeader = null;
        this.target.mIndicatorView = null;

        this.view2131689701.setOnClickListener(null);
        this.view2131689701 = null;
        this.view2131689693.setOnClickListener(null);
        this.view2131689693 = null;
        this.view2131689710.setOnClickListener(null);
        this.view2131689710 = null;

        // After this, a repeat call fails the null check at the top.
        this.target = null;
    }
}
