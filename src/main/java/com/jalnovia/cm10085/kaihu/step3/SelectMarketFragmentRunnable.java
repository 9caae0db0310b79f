package com.jalnovia.cm10085.kaihu.step3;

import com.melrirex.result.core.x;

/**
 * The payload is captured at creation, so every eR() call passes that same payload to bindRequest.
 */
final class SelectMarketFragmentRunnable implements x {
  private final SelectMarketFragment mFragment;

  private final com.melrirex.result.core.s mPayload;

  private SelectMarketFragmentRunnable(SelectMarketFragment fragment,
      com.melrirex.result.core.s payload) {
    mFragment = fragment;
    mPayload = payload;
  }

  @Override
  public void eR() {
    mFragment.bindRequest(mPayload);
  }

  public static x create(SelectMarketFragment fragment,
      com.melrirex.result.core.s payload) {
    return new SelectMarketFragmentRunnable(fragment, payload);
  }
}
