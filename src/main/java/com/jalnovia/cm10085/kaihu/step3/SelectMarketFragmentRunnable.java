package com.jalnovia.cm10085.kaihu.step3;

import com.melrirex.result.core.Updatable;

/**
 * The payload is captured at creation, so every update() call passes that same payload to bindRequest.
 */
final class SelectMarketFragmentRunnable implements Updatable {
  private final SelectMarketFragment mFragment;

  private final com.melrirex.result.core.Repository mPayload;

  private SelectMarketFragmentRunnable(SelectMarketFragment fragment,
      com.melrirex.result.core.Repository payload) {
    mFragment = fragment;
    mPayload = payload;
  }

  @Override
  public void update() {
    mFragment.bindRequest(mPayload);
  }

  public static Updatable create(SelectMarketFragment fragment,
      com.melrirex.result.core.Repository payload) {
    return new SelectMarketFragmentRunnable(fragment, payload);
  }
}
