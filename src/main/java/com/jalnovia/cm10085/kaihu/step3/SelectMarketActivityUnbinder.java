/*
 * Clears a SelectMarketActivity's title, back, step indicator and next views and unhooks two
 * clicked views. unbind works only once; a repeat call meets the null target and throws.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.view.View;

import butterknife.Unbinder;

public class SelectMarketActivityUnbinder<T extends SelectMarketActivity> implements Unbinder {
  protected T target;

  private View view2131689521;

  private View view2131689605;

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target.mTitle = null;
    this.target.mBack = null;
    this.target.mStepIndicator = null;
    this.target.mNext = null;

    this.view2131689521.setOnClickListener(null);
    this.view2131689521 = null;
    this.view2131689605.setOnClickListener(null);
    this.view2131689605 = null;

    // Nulled last because the steps before it dereference target.
    this.target = null;
  }
}
