package com.jalnovia.cm10085.kaihu.step3;

import com.melrirex.result.core.x;

/**
 * The payload is captured at creation, so every eR() call passes that same payload to bindRequest.
 */
final class SelectMarketFragmentRunnable implements x {
  private final SelectMarketFragment mFragment;

  private final com.f.a.a.s mPayload;

  private SelectMarketFragmentRunnable(SelectMarketFragment fragment,
      com.f.a.a.s payload) {
    mFragment = fragment;
    mPayload = payload;
  }

  @Override
  public void eR() {
    mFragment.bindRequest(mPayload);
  }

  public static x create(SelectMarketFragment fragment,
      com.f.a.a.s payload) {
    return new SelectMarketFragmentRunnable(fragment, payload);
  }
}
