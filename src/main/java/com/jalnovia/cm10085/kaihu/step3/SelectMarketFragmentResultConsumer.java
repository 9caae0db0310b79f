package com.jalnovia.cm10085.kaihu.step3;

import com.a.a.e_2;
import com.melrirex.result.core.q;

final class SelectMarketFragmentResultConsumer implements q {
  private final SelectMarketFragment mFragment;

  private SelectMarketFragmentResultConsumer(SelectMarketFragment fragment) {
    mFragment = fragment;
  }

  @Override
  public void a(Object result) {
    mFragment.onPackagesLoaded((e_2) result);
  }

  public static q create(SelectMarketFragment fragment) {
    return new SelectMarketFragmentResultConsumer(fragment);
  }
}
