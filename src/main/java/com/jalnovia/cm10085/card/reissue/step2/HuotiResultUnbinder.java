/*
 * Releases what a HuotiResultActivity holds from binding: its four view fields, and the click
 * listeners on the two stored views. It can run once per target, because target is null afterwards
 * and a repeat call fails the check.
 */
package com.jalnovia.cm10085.card.reissue.step2;

import android.view.View;

import butterknife.Unbinder;

public class HuotiResultUnbinder<T extends HuotiResultActivity> implements Unbinder {

    protected T target;
    private View view2131689832;
    private View view2131689653;

    @Override
    public void unbind() {
        HuotiResultActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling the activity's fields lets the views be collected along with the layout.
        target.mBack = null;
        target.mTitle = null;
        target.mSuccess = null;
        target.mNext = null;

        view2131689832.setOnClickListener(null);
        view2131689832 = null;
        view2131689653.setOnClickListener(null);
        view2131689653 = null;

        // Clearing target is what makes a second unbind throw IllegalStateException.
        this.target = null;
    }

}
