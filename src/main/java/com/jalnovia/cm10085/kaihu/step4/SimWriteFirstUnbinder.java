/*
 * Runs the base unbind, then detaches one more click view; a repeated call throws inside super
 * before touching it.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;

public class SimWriteFirstUnbinder<T extends SimWriteActivity> extends SimWriteActivityUnbinder<T> {
    private View mClickView;

    @Override
    public void unbind() {
        super.unbind();
        mClickView.setOnClickListener(null);
        mClickView = null;
    }
}
