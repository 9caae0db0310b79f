/*
 * Clears the five view fields bound on a CallLogCheckFragment and then drops the target, so a
 * second unbind finds it null and throws IllegalStateException.
 */
package com.jalnovia.cm10085.card.reissue.step1;

import butterknife.Unbinder;

public class CallLogCheckFragmentUnbinder <T extends CallLogCheckFragment> implements Unbinder {

    protected T target;

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.tip = null;
        target.mPhoneNumber = null;
        target.mRecord1 = null;
        target.mRecord2 = null;
        target.mRecord3 = null;

        this.target = null;
    }
}
