/*
 * Releases the view references ButterKnife gave an InfoConfirmFromNfc and removes the click
 * listeners from the two held click views. It then drops the target, so the unbinder can run only
 * once.
 */
package com.jalnovia.cm10085.broadband.step2.readcard;

import android.view.View;

import butterknife.Unbinder;

/**
 * Clears the views bound to {@link InfoConfirmFromNfc} and detaches its click listeners.
 */
public class InfoConfirmFromNfcUnbinder<T extends InfoConfirmFromNfc> implements Unbinder {
    protected T target;

    private View firstClickView;

    private View secondClickView;

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second call reaches this check and throws
        // instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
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
        target.mBack = null;
        target.mStepIndicator = null;

        firstClickView.setOnClickListener(null);
        firstClickView = null;
        secondClickView.setOnClickListener(null);
        secondClickView = null;

        this.target = null;
    }
}
