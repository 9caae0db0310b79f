/*
 * Releases the nine views bound in SimWriteActivity and detaches two click views. Subclass
 * unbinders call this first; target is nulled at the end, so a repeat call throws
 * IllegalStateException.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;

import butterknife.Unbinder;

public class SimWriteActivityUnbinder<T extends SimWriteActivity> implements Unbinder {
    protected T target;

    private View view2131689701;
    private View view2131689705;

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
        this.target.mHeader = null;
        this.target.mIndicatorView = null;

        this.view2131689701.setOnClickListener(null);
        this.view2131689701 = null;
        this.view2131689705.setOnClickListener(null);
        this.view2131689705 = null;

        // Nulled only after every line above that reaches the activity.
        this.target = null;
    }
}
