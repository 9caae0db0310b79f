/*
 * Clears a SelectViceTariffActivity's title and next views and removes the listeners from two
 * clicked views. Like the other unbinders, it throws if called after target was already cleared.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.view.View;

import butterknife.Unbinder;

public class SelectViceTariffActivityUnbinder<T extends SelectViceTariffActivity> implements Unbinder {
  protected T target;

  private View view2131689564;

  private View view2131689563;

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target.mTitle = null;
    this.target.mNext = null;

    this.view2131689564.setOnClickListener(null);
    this.view2131689564 = null;
    this.view2131689563.setOnClickListener(null);
    this.view2131689563 = null;

    this.target = null;
  }
}
