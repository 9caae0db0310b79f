package com.jalnovia.cm10085.kaihu.step1;

import android.view.View;

import butterknife.Unbinder;

/**
 * Undoes PickNumberFragment's bindings: unbind sets each view field to null, the mTabIndicators
 * array included, detaches the listener from each of six held click views and drops it, then
 * clears target. A second call finds target null and throws IllegalStateException.
 */
public class PickNumberFragmentBinder<T extends PickNumberFragment> implements Unbinder {
  protected T target;

  private View clickViewOne;
  private View clickViewTwo;
  private View clickViewThree;
  private View clickViewFour;
  private View clickViewFive;
  private View clickViewSix;

  @Override
  public void unbind() {
    PickNumberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRuleStartWith = null;
    target.mRuleSpecialNumber = null;
    target.mRuleCombinedNumber = null;
    target.mRuleMostNumber = null;
    target.mList = null;
    target.mScrollIndicator = null;
    target.mCurrent = null;
    target.mAmount = null;
    target.mEmpty = null;
    target.mViceCard = null;
    target.mError = null;
    target.mNext = null;
    target.mNumberInput = null;
    target.mRuleContent = null;
    target.mRuleContainer = null;
    target.mScroll2Top = null;
    // Only the array reference is dropped; the views it held are not nulled one by one.
    target.mTabIndicators = null;

    // Every held click view must be non-null, or this throws NullPointerException partway through
    // with target still set.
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
