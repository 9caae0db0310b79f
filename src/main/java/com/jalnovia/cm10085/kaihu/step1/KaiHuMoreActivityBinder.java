package com.jalnovia.cm10085.kaihu.step1;

import android.view.View;

import butterknife.Unbinder;

/**
 * Undoes KaiHuMoreActivity's bindings: unbind nulls mTitle, strips the listener from each of six
 * held click views and forgets them, then clears target. A second call throws
 * IllegalStateException since target is null by then.
 */
public class KaiHuMoreActivityBinder<T extends KaiHuMoreActivity> implements Unbinder {
  protected T target;

  private View clickViewOne;
  private View clickViewTwo;
  private View clickViewThree;
  private View clickViewFour;
  private View clickViewFive;
  private View clickViewSix;

  @Override
  public void unbind() {
    KaiHuMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;

    // Each click view must have been set; a null one makes this throw NullPointerException.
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
