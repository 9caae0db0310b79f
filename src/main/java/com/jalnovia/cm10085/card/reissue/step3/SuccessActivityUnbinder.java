/*
 * Releases what a SuccessActivity holds from binding: its two view fields and the click listener
 * on one stored view. It works once per target.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import android.view.View;

import butterknife.Unbinder;

public class SuccessActivityUnbinder<T extends SuccessActivity> implements Unbinder {

    protected T target;
    private View view2131689832;

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTitle = null;
        target.mBack = null;

        view2131689832.setOnClickListener(null);
        view2131689832 = null;

        // Clearing target makes any later unbind throw IllegalStateException.
        this.target = null;
    }

}
