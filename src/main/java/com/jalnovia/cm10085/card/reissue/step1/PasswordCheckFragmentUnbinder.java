/*
 * Nulls the two view fields bound on a PasswordCheckFragment and then the target; a repeated
 * unbind throws IllegalStateException.
 */
package com.jalnovia.cm10085.card.reissue.step1;

import butterknife.Unbinder;

public class PasswordCheckFragmentUnbinder <T extends PasswordCheckFragment> implements Unbinder {

    protected T target;

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mNumber = null;
        target.mPassword = null;

        this.target = null;
    }
}
