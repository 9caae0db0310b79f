/*
 * Releases what a ReadActivity holds from binding: all thirteen view fields, and the click
 * listeners on two stored views. After the first call target is null, so another call throws
 * IllegalStateException. Subclasses call this before clearing their own views.
 */
package com.jalnovia.cm10085.card.reissue.step2;

import android.view.View;

import butterknife.Unbinder;

public class ReadActivityUnbinder<T extends ReadActivity> implements Unbinder {

    protected T target;
    private View view2131689832;
    private View view2131689794;

    @Override
    public void unbind() {
        // The generic local type lets subclasses of ReadActivity be cleared without a cast.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTop = null;
        target.mTitle = null;
        target.mReadingLayout = null;
        target.mNfcLayout = null;
        target.mBtLayout = null;
        target.mOtgLayout = null;
        target.mErrorLayout = null;
        target.mBtListLayout = null;
        target.mTrick = null;
        target.mReadWayPic = null;
        target.mReadWay = null;
        target.mBack = null;
        target.mStepIndicator = null;

        // Listeners are detached while the stored views are still referenced; then the fields are
        // dropped.
        view2131689832.setOnClickListener(null);
        view2131689832 = null;
        view2131689794.setOnClickListener(null);
        view2131689794 = null;

        this.target = null;
    }

}
