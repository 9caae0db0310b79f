/*
 * Clears Step1Activity's title and phone input references and detaches the listeners of three
 * clicked views. target is nulled last, so a second unbind throws IllegalStateException.
 */
package com.jalnovia.cm10085.user_query;

import android.view.View;

import butterknife.Unbinder;

public class Step1Unbinder<T extends Step1Activity> implements Unbinder {
    protected T target;

    private View firstClickView;

    private View secondClickView;

    private View thirdClickView;

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mInputPhone = null;

        firstClickView.setOnClickListener(null);
        firstClickView = null;
        secondClickView.setOnClickListener(null);
        secondClickView = null;
        thirdClickView.setOnClickListener(null);
        thirdClickView = null;

        this.target = null;
    }
}
