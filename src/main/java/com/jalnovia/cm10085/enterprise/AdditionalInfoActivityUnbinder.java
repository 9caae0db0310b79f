/*
 * Undoes the company screen's bindings: clears its fifteen bound views, removes the listeners held
 * in six click-view fields and forgets the activity.
 */
package com.jalnovia.cm10085.enterprise;

import android.view.View;

import butterknife.Unbinder;

public class AdditionalInfoActivityUnbinder<T extends AdditionalInfoActivity> implements Unbinder {
  protected T target;

  private View clickView1;

  private View clickView2;

  private View clickView3;

  private View clickView4;

  private View clickView5;

  private View clickView6;

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTitle = null;
    target.mSteps = null;
    target.mCardType = null;
    target.mNumber = null;
    target.mName = null;
    target.mLabelNumber = null;
    target.mLabelName = null;
    target.mTelephone = null;
    target.mC1 = null;
    target.mC2 = null;
    target.mContactName = null;
    target.mContactTelephone = null;
    target.mCompanyTelephone = null;
    target.mEmployeeCount = null;
    target.mNext = null;

    // Each click view is dereferenced without a null check, so all six must be set before unbind
    // runs.
    clickView1.setOnClickListener(null);
    clickView1 = null;
    clickView3.setOnClickListener(null);
    clickView3 = null;
    clickView4.setOnClickListener(null);
    clickView4 = null;
    clickView2.setOnClickListener(null);
    clickView2 = null;
    clickView5.setOnClickListener(null);
    clickView5 = null;
    clickView6.setOnClickListener(null);
    clickView6 = null;

    // Clearing target last makes the guard at the top reject any repeated call with
    // IllegalStateException.
    target = null;
  }
}
