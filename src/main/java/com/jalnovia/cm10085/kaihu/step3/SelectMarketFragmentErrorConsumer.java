package com.jalnovia.cm10085.kaihu.step3;

import com.melrirex.result.core.q;

final class SelectMarketFragmentErrorConsumer implements q {
  private final SelectMarketFragment mFragment;

  private SelectMarketFragmentErrorConsumer(SelectMarketFragment fragment) {
    mFragment = fragment;
  }

  @Override
  public void a(Object error) {
    mFragment.showError((Throwable) error);
  }

  public static q create(SelectMarketFragment fragment) {
    return new SelectMarketFragmentErrorConsumer(fragment);
  }
}
