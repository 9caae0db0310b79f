/*
 * Releases what a WriteCardActivity holds from binding: its nine view fields, and the click
 * listeners on three stored views. Subclass unbinders call it first and then clear their own
 * views. It works once, because target is cleared at the end.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import android.view.View;

import butterknife.Unbinder;

public class WriteCardActivityUnbinder<T extends WriteCardActivity> implements Unbinder {

    protected T target;
    private View view2131689832;
    private View view2131689794;
    private View view2131689705;

    @Override
    public void unbind() {
        // A null target means unbind already ran, and it throws instead of clearing twice.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTitle = null;
        target.mBack = null;
        target.mStepIndicator = null;
        target.mOtgPrepare = null;
        target.mBtPrepare = null;
        target.mBtList = null;
        target.mTop = null;
        target.mWriting = null;
        target.mErrorLayout = null;

        // Listeners are detached while the stored views are still held; then each field is
        // dropped.
        view2131689832.setOnClickListener(null);
        view2131689832 = null;
        view2131689794.setOnClickListener(null);
        view2131689794 = null;
        view2131689705.setOnClickListener(null);
        view2131689705 = null;

        this.target = null;
    }

}
