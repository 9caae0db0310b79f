package com.jalnovia.cm10085.kaihu.step3;

import com.alibaba.fastjson.JSONObject;
import com.melrirex.result.core.g_2;

final class SelectMarketFragmentResultFunction implements g_2 {
  private final SelectMarketFragment mFragment;

  private SelectMarketFragmentResultFunction(SelectMarketFragment fragment) {
    mFragment = fragment;
  }

  @Override
  public Object C(Object response) {
    return mFragment.checkResponse((JSONObject) response);
  }

  public static g_2 create(SelectMarketFragment fragment) {
    return new SelectMarketFragmentResultFunction(fragment);
  }
}
