/*
 * Turns a click into a call to SelectMarketFragment.bindViews, passing the clicked view through.
 * The private constructor leaves create as the only way to build one.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.view.View;

final class SelectMarketFragmentOnClickListener implements View.OnClickListener {
  private final SelectMarketFragment mFragment;

  private SelectMarketFragmentOnClickListener(SelectMarketFragment fragment) {
    mFragment = fragment;
  }

  @Override
  public void onClick(View view) {
    mFragment.bindViews(view);
  }

  public static View.OnClickListener create(SelectMarketFragment fragment) {
    return new SelectMarketFragmentOnClickListener(fragment);
  }
}
