/*
 * Clears every view reference that ManualCheckActivity binds, from the title through the home
 * button, and detaches the listeners of two clicked views. target is checked first and nulled
 * last, so a second call to unbind throws IllegalStateException instead of touching cleared views.
 */
package com.jalnovia.cm10085.user_query;

import android.view.View;

import butterknife.Unbinder;

public class ManualCheckUnbinder<T extends ManualCheckActivity> implements Unbinder {
    protected T target;

    private View firstClickView;

    private View secondClickView;

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mTelephone = null;
        target.mNumber = null;
        target.mTime = null;
        target.mTipWaiting = null;
        target.mProgress = null;
        target.mSuccess = null;
        target.mFailure = null;
        target.mFailedDesc = null;
        target.mHome = null;
        target.mTipWaiting2 = null;

        firstClickView.setOnClickListener(null);
        firstClickView = null;
        secondClickView.setOnClickListener(null);
        secondClickView = null;

        this.target = null;
    }
}
