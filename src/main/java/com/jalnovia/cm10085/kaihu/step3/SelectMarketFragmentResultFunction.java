package com.jalnovia.cm10085.kaihu.step3;

import com.a.a.e_2;
import com.melrirex.result.core.g_2;

final class SelectMarketFragmentResultFunction implements g_2 {
  private final SelectMarketFragment mFragment;

  private SelectMarketFragmentResultFunction(SelectMarketFragment fragment) {
    mFragment = fragment;
  }

  @Override
  public Object C(Object response) {
    return mFragment.checkResponse((e_2) response);
  }

  public static g_2 create(SelectMarketFragment fragment) {
    return new SelectMarketFragmentResultFunction(fragment);
  }
}
