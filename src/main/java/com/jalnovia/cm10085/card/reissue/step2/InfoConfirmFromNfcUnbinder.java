/*
 * Releases what an InfoConfirmFromNfc holds from binding: all thirteen view fields, and the click
 * listeners on the two stored views. It can run once, because target is cleared at the end.
 */
package com.jalnovia.cm10085.card.reissue.step2;

import android.view.View;

import butterknife.Unbinder;

public class InfoConfirmFromNfcUnbinder<T extends InfoConfirmFromNfc> implements Unbinder {

    protected T target;
    private View view2131689832;
    private View view2131689653;

    @Override
    public void unbind() {
        // Read into a local first so the null check and the clearing all work on one reference.
        InfoConfirmFromNfc target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mBack = null;
        target.mTitle = null;
        target.mStepIndicator = null;
        target.mValueIdNumber = null;
        target.mValueIdName = null;
        target.mValueIdNation = null;
        target.mValueIdBirthday = null;
        target.mValueIdAddress = null;
        target.mValueIdOrganization = null;
        target.mValueIdPeriod = null;
        target.mValueIdGender = null;
        target.mAvatar = null;
        target.mValueIdDn = null;

        // Each listener is detached before its field is dropped, since afterwards no reference is
        // left to detach it with.
        view2131689832.setOnClickListener(null);
        view2131689832 = null;
        view2131689653.setOnClickListener(null);
        view2131689653 = null;

        // After this, another unbind call throws IllegalStateException.
        this.target = null;
    }

}
