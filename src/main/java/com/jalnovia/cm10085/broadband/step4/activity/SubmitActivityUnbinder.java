/*
 * Undoes a SubmitActivity binding. All seventeen bound view fields, the inputs, the detail list
 * and the buttons, are set to null, the listeners of four held click views are removed, and the
 * target is cleared last.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.view.View;

import butterknife.Unbinder;

/**
 * Clears the views bound to {@link SubmitActivity} and detaches its click listeners.
 */
public class SubmitActivityUnbinder<T extends SubmitActivity> implements Unbinder {
    protected T target;

    private View firstClickView;
    private View secondClickView;
    private View thirdClickView;
    private View fourthClickView;

    @Override
    public void unbind() {
        T target = this.target;
        // target becomes null only at the end of unbind, so this check turns a second call into an
        // IllegalStateException instead of a failure partway through.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mBack = null;
        target.mAccountDetail = null;
        target.mStepIndicator = null;
        target.mInputPassword = null;
        target.mAccessType = null;
        target.mAddressDetail = null;
        target.mInputCofPwd = null;
        target.mInputContactName = null;
        target.mInputContactPhone = null;
        target.mInputAcceptName = null;
        target.mInputAcceptPhone = null;
        target.mExpandableListView = null;
        target.mAppointment = null;
        target.mRemarkEditText = null;
        target.mPayTypeDetail = null;
        target.mDoneButton = null;

        // The listeners are removed after the fields are nulled. Neither step reads the other's
        // data, so their order does not matter.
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
