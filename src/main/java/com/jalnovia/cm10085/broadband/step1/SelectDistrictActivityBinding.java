/*
 * Undoes the bindings of a SelectDistrictActivity: it nulls the bound view fields and removes the
 * back view's click listener.
 */
package com.jalnovia.cm10085.broadband.step1;

import android.view.View;

import butterknife.Unbinder;

public class SelectDistrictActivityBinding<T extends SelectDistrictActivity> implements Unbinder {
    protected T target;

    private View backView;

    @Override
    public void unbind() {
        T target = this.target;
        // The first call nulls target, so unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTitle = null;
        target.mSectionTitle = null;
        target.filter = null;
        target.recyclerView = null;
        target.emptyView = null;

        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
