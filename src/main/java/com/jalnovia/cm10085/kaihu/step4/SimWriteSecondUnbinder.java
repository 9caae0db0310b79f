/*
 * Runs the base unbind first, then removes the listener from its single extra click view and drops
 * it.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;

public class SimWriteSecondUnbinder<T extends SimWriteActivity> extends SimWriteActivityUnbinder<T> {
    private View mClickView;

    @Override
    public void unbind() {
        super.unbind();
        mClickView.setOnClickListener(null);
        mClickView = null;
    }
}
