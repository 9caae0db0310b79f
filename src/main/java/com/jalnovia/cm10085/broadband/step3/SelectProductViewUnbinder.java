/*
 * Reverses a SelectProductView binding in a fixed order: its five view fields are nulled, the
 * listeners of four held click views are removed, and the target is cleared last. Clearing it last
 * lets the null check at the top reject any later call with IllegalStateException.
 */
package com.jalnovia.cm10085.broadband.step3;

import android.view.View;

import butterknife.Unbinder;

/**
 * Clears the views bound to {@link SelectProductView} and detaches its click listeners.
 */
public class SelectProductViewUnbinder<T extends SelectProductView> implements Unbinder {
    protected T target;

    private View firstClickView;
    private View secondClickView;
    private View thirdClickView;
    private View fourthClickView;

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mSteps = null;
        target.mSingle = null;
        target.mMultiple = null;
        target.mRecyclerView = null;

        firstClickView.setOnClickListener(null);
        firstClickView = null;
        secondClickView.setOnClickListener(null);
        secondClickView = null;
        thirdClickView.setOnClickListener(null);
        thirdClickView = null;
        fourthClickView.setOnClickListener(null);
        fourthClickView = null;

        this.target = null;
    }
}
