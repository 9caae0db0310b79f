/*
 * Undoes the bindings of a MainView: it nulls each bound view field, removes the click listeners
 * from the three stored views, and then drops the target. After this runs, the view holds no
 * references into its layout.
 */
package com.jalnovia.cm10085.broadband.step1;

import android.view.View;

import butterknife.Unbinder;

public class MainViewBinding<T extends MainView> implements Unbinder {
    protected T target;

    private View backView;

    private View nextView;

    private View areaInfoView;

    @Override
    public void unbind() {
        T target = this.target;
        // The first call nulls target, so a second unbind throws here instead of touching the
        // listeners again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mTitle = null;
        target.recyclerView = null;
        target.menuBar = null;
        target.emptyView = null;
        target.input_name=null;
        target.mNext = null;
        target.textDistrict=null;
        target.selectionList=null;

        backView.setOnClickListener(null);
        backView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        areaInfoView.setOnClickListener(null);
        areaInfoView = null;

        this.target = null;
    }
}
