/*
 * Clears Step3Activity's title and submit references and detaches the listeners of four clicked
 * views. The null check on target comes first and target is nulled at the end, so unbind works
 * once and any later call throws IllegalStateException.
 */
package com.jalnovia.cm10085.user_query;

import android.view.View;

import butterknife.Unbinder;

public class Step3Unbinder<T extends Step3Activity> implements Unbinder {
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
        target.mSubmit = null;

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
