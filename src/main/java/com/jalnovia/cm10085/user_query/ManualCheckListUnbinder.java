/*
 * Clears ManualCheckListActivity's title, list and empty-view references and detaches one click
 * listener. target is nulled last, so calling unbind a second time throws IllegalStateException.
 */
package com.jalnovia.cm10085.user_query;

import android.view.View;

import butterknife.Unbinder;

public class ManualCheckListUnbinder<T extends ManualCheckListActivity> implements Unbinder {
    protected T target;

    private View firstClickView;

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mList = null;
        target.mEmpty = null;

        firstClickView.setOnClickListener(null);
        firstClickView = null;

        this.target = null;
    }
}
