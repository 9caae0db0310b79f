/*
 * Undoes the binding of a PPPoEElectronicOrderActivity: its seven view fields become null, the
 * listeners of three held click views are removed and the target is dropped. The agreement rows'
 * holders are bound separately and are not touched here.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.view.View;

import butterknife.Unbinder;

/**
 * Clears the views bound to {@link PPPoEElectronicOrderActivity} and detaches its click listeners.
 */
public class PPPoEElectronicOrderActivityUnbinder<T extends PPPoEElectronicOrderActivity> implements Unbinder {
    protected T target;

    private View firstClickView;

    private View secondClickView;

    private View thirdClickView;

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since target is null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mImage1 = null;
        target.mImage2 = null;
        target.mAgreements = null;
        target.mSign = null;
        target.mSubmit = null;
        target.mScroller = null;

        firstClickView.setOnClickListener(null);
        firstClickView = null;
        secondClickView.setOnClickListener(null);
        secondClickView = null;
        thirdClickView.setOnClickListener(null);
        thirdClickView = null;

        this.target = null;
    }
}
