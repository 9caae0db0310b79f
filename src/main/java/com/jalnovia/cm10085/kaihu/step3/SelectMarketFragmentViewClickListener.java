/*
 * Routes a click to SelectMarketFragment.gotoSelectPackage with the clicked view. The listener
 * keeps the fragment it was created with for its whole life.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.view.View;

final class SelectMarketFragmentViewClickListener implements View.OnClickListener {
  private final SelectMarketFragment mFragment;

  private SelectMarketFragmentViewClickListener(SelectMarketFragment fragment) {
    mFragment = fragment;
  }

  @Override
  public void onClick(View view) {
    mFragment.gotoSelectPackage(view);
  }

  public static View.OnClickListener create(SelectMarketFragment fragment) {
    return new SelectMarketFragmentViewClickListener(fragment);
  }
}
