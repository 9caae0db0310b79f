package com.jalnovia.cm10085.kaihu.step3;

import com.alibaba.fastjson.JSONObject;
import com.melrirex.result.core.q;

final class SelectMarketFragmentResultConsumer implements q {
  private final SelectMarketFragment mFragment;

  private SelectMarketFragmentResultConsumer(SelectMarketFragment fragment) {
    mFragment = fragment;
  }

  @Override
  public void a(Object result) {
    mFragment.onPackagesLoaded((JSONObject) result);
  }

  public static q create(SelectMarketFragment fragment) {
    return new SelectMarketFragmentResultConsumer(fragment);
  }
}
