/*
 * Undoes a ReadActivity binding. Every bound view field of the activity is set to null, the
 * listeners of the two held click views are removed, and the target is dropped, so a second unbind
 * throws IllegalStateException.
 */
package com.jalnovia.cm10085.broadband.step2.readcard;

import android.view.View;

import butterknife.Unbinder;

/**
 * Clears the views bound to {@link ReadActivity} and detaches its click listeners.
 */
public class ReadActivityUnbinder<T extends ReadActivity> implements Unbinder {

    /**
     * Protected so subclasses can read it; ExtraClickUnbinder relies on super.unbind() to clear
     * it.
     */
    protected T target;

    private View firstClickView;
    private View secondClickView;

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

        firstClickView.setOnClickListener(null);
        firstClickView = null;
        secondClickView.setOnClickListener(null);
        secondClickView = null;

        this.target = null;
    }
}
