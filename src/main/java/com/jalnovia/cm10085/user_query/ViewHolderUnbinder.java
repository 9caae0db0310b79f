/*
 * Clears the five view references of a ManualCheckListActivity row holder. It has no click views,
 * and a second unbind throws IllegalStateException.
 */
package com.jalnovia.cm10085.user_query;

import butterknife.Unbinder;

public class ViewHolderUnbinder<T extends ManualCheckListActivity.ViewHolder> implements Unbinder {
    protected T target;

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mOrderId = null;
        target.mPhoneNum = null;
        target.mOrderDate = null;
        target.mStatus = null;
        target.mColor = null;

        this.target = null;
    }
}
