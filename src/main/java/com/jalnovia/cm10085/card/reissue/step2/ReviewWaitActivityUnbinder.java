/*
 * Releases what a ReviewWaitActivity holds from binding: all twelve view fields, and the click
 * listeners on two stored views. It can run once, because target is cleared at the end.
 */
package com.jalnovia.cm10085.card.reissue.step2;

import android.view.View;

import butterknife.Unbinder;

public class ReviewWaitActivityUnbinder<T extends ReviewWaitActivity> implements Unbinder {

    protected T target;
    private View view2131689832;
    private View view2131689794;

    @Override
    public void unbind() {
        // A null target means bindings were already cleared, and clearing again is refused with an
        // exception.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTitle = null;
        target.mBack = null;
        target.mTelephone = null;
        target.mNumber = null;
        target.mTime = null;
        target.mTipWaiting = null;
        target.mProgress = null;
        target.mSuccess = null;
        target.mFailure = null;
        target.mNext = null;
        target.mTipWaiting2 = null;
        target.mStepIndicator = null;

        // Each listener is removed before its view field is set to null.
        view2131689832.setOnClickListener(null);
        view2131689832 = null;
        view2131689794.setOnClickListener(null);
        view2131689794 = null;

        // Marks this unbinder as used up.
        this.target = null;
    }

}
