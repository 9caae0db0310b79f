/*
 * Clears the four views bound to a PPPoEPayTypeActivity, removes the listeners of two held click
 * views and drops the target, after which another unbind throws IllegalStateException.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.view.View;

import butterknife.Unbinder;

/**
 * Clears the views bound to {@link PPPoEPayTypeActivity} and detaches its click listeners.
 */
public class PPPoEPayTypeActivityUnbinder<T extends PPPoEPayTypeActivity> implements Unbinder {
    protected T target;

    private View firstClickView;

    private View secondClickView;

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means this unbinder has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mBack = null;
        target.mRecyclerView = null;
        target.mDoneButton = null;

        firstClickView.setOnClickListener(null);
        firstClickView = null;
        secondClickView.setOnClickListener(null);
        secondClickView = null;

        this.target = null;
    }
}
