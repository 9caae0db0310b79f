/*
 * Clears SignActivity's signature view and removes the click listeners from three held views.
 * target is nulled last, so calling unbind again throws IllegalStateException.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;

import butterknife.Unbinder;

public class SignActivityUnbinder<T extends SignActivity> implements Unbinder {
    protected T target;

    private View view2131689711;
    private View view2131689556;
    private View view2131689713;

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target.mSignView = null;

        // The three listeners are detached one by one before their fields are dropped.
        this.view2131689711.setOnClickListener(null);
        this.view2131689711 = null;
        this.view2131689556.setOnClickListener(null);
        this.view2131689556 = null;
        this.view2131689713.setOnClickListener(null);
        this.view2131689713 = null;

        this.target = null;
    }
}
