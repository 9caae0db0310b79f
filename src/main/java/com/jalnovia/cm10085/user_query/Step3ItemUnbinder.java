/*
 * Clears one Step3Activity photo slot's image and operate views and detaches the listeners of two
 * clicked views. target is nulled last, so a second unbind throws IllegalStateException.
 */
package com.jalnovia.cm10085.user_query;

import android.view.View;

import butterknife.Unbinder;

public class Step3ItemUnbinder<T extends Step3Activity.Item> implements Unbinder {
    protected T target;

    private View firstClickView;

    private View secondClickView;

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageView = null;
        target.operate = null;

        firstClickView.setOnClickListener(null);
        firstClickView = null;
        secondClickView.setOnClickListener(null);
        secondClickView = null;

        this.target = null;
    }
}
