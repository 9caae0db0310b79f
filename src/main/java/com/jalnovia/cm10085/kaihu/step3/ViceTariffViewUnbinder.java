/*
 * Releases a ViceTariffView's seven bound views and detaches the click listeners of four held
 * views. target is set to null last, after every step that dereferences it, so a repeat call
 * throws IllegalStateException rather than touching views that have already been cleared.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.view.View;

import butterknife.Unbinder;

public class ViceTariffViewUnbinder<T extends ViceTariffView> implements Unbinder {
  protected T target;

  private View view2131689771;

  private View view2131689773;

  private View view2131689774;

  private View view2131689776;

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target.mTitle = null;
    this.target.mBack = null;
    this.target.mTaocan = null;
    this.target.mHuodongLabel = null;
    this.target.mHuodong = null;
    this.target.mNext = null;
    this.target.mIndicatorView = null;

    // Four separate views had listeners, and each is detached before its field is dropped.
    this.view2131689771.setOnClickListener(null);
    this.view2131689771 = null;
    this.view2131689773.setOnClickListener(null);
    this.view2131689773 = null;
    this.view2131689774.setOnClickListener(null);
    this.view2131689774 = null;
    this.view2131689776.setOnClickListener(null);
    this.view2131689776 = null;

    this.target = null;
  }
}
