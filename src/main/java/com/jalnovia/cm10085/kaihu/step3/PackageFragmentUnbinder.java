/*
 * Nulls the three bound view fields of a SelectVicePackageFragment and forgets the target, so
 * calling unbind() twice throws IllegalStateException.
 */
package com.jalnovia.cm10085.kaihu.step3;

import butterknife.Unbinder;

public class PackageFragmentUnbinder<T extends SelectVicePackageFragment> implements Unbinder {
    protected T target;

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCondition = null;
        target.mError = null;
        target.mUnFit = null;

        this.target = null;
    }
}
