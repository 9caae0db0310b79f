/*
 * Builds a click listener that captures a view array, a RecyclerView array and a position when it
 * is created. On every click it passes them, together with the clicked view, to
 * App.onVendorTabClick.
 */
package com.jalnovia.cm10085;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class BatchClickListener implements View.OnClickListener {
    private final View[] views;
    private final RecyclerView[] recyclerViews;
    private final int position;

    private BatchClickListener(View[] views, RecyclerView[] recyclerViews, int position) {
        this.views = views;
        this.recyclerViews = recyclerViews;
        this.position = position;
    }

    /**
     * Instances are made only through this factory, which returns them as the plain
     * View.OnClickListener type.
     */
    public static View.OnClickListener create(View[] views, RecyclerView[] recyclerViews, int position){
        return new BatchClickListener(views, recyclerViews, position);
    }

    @Override
    public void onClick(View view) {
        App.onVendorTabClick(views, recyclerViews, position, view);
    }
}
