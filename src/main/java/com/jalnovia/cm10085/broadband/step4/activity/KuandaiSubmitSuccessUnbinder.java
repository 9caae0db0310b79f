/*
 * Clears the five views bound to a KuandaiSubmitSuccessActivity, removes the listeners of three
 * held click views and drops the target.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.view.View;

import butterknife.Unbinder;

/**
 * Clears the views bound to {@link KuandaiSubmitSuccessActivity} and detaches its click listeners.
 */
public class KuandaiSubmitSuccessUnbinder<T extends KuandaiSubmitSuccessActivity> implements Unbinder {
    protected T target;

    private View firstClickView;

    private View secondClickView;

    private View thirdClickView;

    @Override
    public void unbind() {
        T target = this.target;
        // Reached when unbind runs again after the first call has nulled target; the exception
        // makes the repeat visible rather than silent.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mBack = null;
        target.mSuccessMessage = null;
        target.mHome = null;
        target.mNext = null;

        firstClickView.setOnClickListener(null);
        firstClickView = null;
        secondClickView.setOnClickListener(null);
        secondClickView = null;
        thirdClickView.setOnClickListener(null);
        thirdClickView = null;

        this.target = null;
    }
}
