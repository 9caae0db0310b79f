/*
 * Clears SimNumberInputActivity's step indicator, number field and title, and detaches three click
 * views. A second call throws IllegalStateException.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;

import butterknife.Unbinder;

public class SimNumberInputActivityUnbinder<T extends SimNumberInputActivity> implements Unbinder {
    protected T target;

    private View view2131689618;
    private View view2131689710;
    private View view2131689712;

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target.mStepIndicator = null;

        this.target.mSimNumber = null;
        this.target.mTitle = null;

        this.view2131689712.setOnClickListener(null);
        this.view2131689712 = null;
        this.view2131689618.setOnClickListener(null);
        this.view2131689618 = null;
        this.view2131689710.setOnClickListener(null);
        this.view2131689710 = null;

        this.target = null;
    }
}
