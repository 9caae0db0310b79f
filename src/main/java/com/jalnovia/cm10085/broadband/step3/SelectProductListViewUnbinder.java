/*
 * Nulls the five views bound to a SelectProductListView and detaches the listeners of its two held
 * click views. It then forgets the target, so calling unbind a second time throws
 * IllegalStateException.
 */
package com.jalnovia.cm10085.broadband.step3;

import android.view.View;

import butterknife.Unbinder;

/**
 * Clears the views bound to {@link SelectProductListView} and detaches its click listeners.
 */
public class SelectProductListViewUnbinder<T extends SelectProductListView> implements Unbinder {
    protected T target;

    private View firstClickView;

    private View secondClickView;

    @Override
    public void unbind() {
        T target = this.target;
        // A null target marks an unbinder that has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mSearch = null;
        target.mLabel = null;
        target.mRecyclerView = null;
        target.mNext = null;

        firstClickView.setOnClickListener(null);
        firstClickView = null;
        secondClickView.setOnClickListener(null);
        secondClickView = null;

        this.target = null;
    }
}
