package com.jalnovia.cm10085.kaihu.history;

import android.view.View;

import butterknife.Unbinder;

/**
 * Clears a HistoryView's bindings: unbind sets each of the twelve view fields to null, detaches
 * the click listener from each of six held views and drops them, and finally clears target. target
 * must be set before unbind runs; a second call throws IllegalStateException because target is
 * null by then.
 */
public class HistoryViewBinder<T extends HistoryView> implements Unbinder {
  protected T target;

  private View clickViewOne;
  private View clickViewTwo;
  private View clickViewThree;
  private View clickViewFour;
  private View clickViewFive;
  private View clickViewSix;

  @Override
  public void unbind() {
    HistoryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPeriod = null;
    target.mOverall = null;
    target.mNumber = null;
    target.mTitle = null;
    target.mBack = null;
    target.mStatus = null;
    target.mDetailHeader = null;
    target.mOverviewHeader = null;
    target.mList = null;
    target.mRefreshLayout = null;
    target.mAppBarLayout = null;
    target.mForm = null;

    // Each held click view must be non-null here, or setOnClickListener throws
    // NullPointerException before target is cleared.
    clickViewOne.setOnClickListener(null);
    clickViewOne = null;
    clickViewThree.setOnClickListener(null);
    clickViewThree = null;
    clickViewFour.setOnClickListener(null);
    clickViewFour = null;
    clickViewTwo.setOnClickListener(null);
    clickViewTwo = null;
    clickViewFive.setOnClickListener(null);
    clickViewFive = null;
    clickViewSix.setOnClickListener(null);
    clickViewSix = null;
    this.target = null;
  }
}
