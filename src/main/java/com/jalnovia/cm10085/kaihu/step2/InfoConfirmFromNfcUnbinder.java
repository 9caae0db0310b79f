/*
 * Nulls all thirteen view fields of InfoConfirmFromNfc, detaches the confirm and edit listeners,
 * then clears target. That last step makes a repeated unbind throw IllegalStateException.
 */
package com.jalnovia.cm10085.kaihu.step2;

import android.view.View;

import butterknife.Unbinder;

public class InfoConfirmFromNfcUnbinder<T extends InfoConfirmFromNfc> implements Unbinder {
  protected T target;

  private View confirmButton;
  private View editButton;

  @Override public void unbind() {
    T target = this.target;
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

    // Each listener is removed before its reference is dropped, so the view no longer calls back
    // into the activity.
    confirmButton.setOnClickListener(null);
    confirmButton = null;
    editButton.setOnClickListener(null);
    editButton = null;

    this.target = null;
  }
}
