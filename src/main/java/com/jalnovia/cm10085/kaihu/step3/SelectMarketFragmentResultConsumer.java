/*
 * Hands each delivered result to SelectMarketFragment.onPackagesLoaded after casting it to a
 * fastjson JSONObject, so any other type throws ClassCastException. The fragment is fixed when
 * create builds the consumer.
 */
package com.jalnovia.cm10085.kaihu.step3;

import com.alibaba.fastjson.JSONObject;
import com.melrirex.result.core.Consumer;

final class SelectMarketFragmentResultConsumer implements Consumer {
  private final SelectMarketFragment mFragment;

  private SelectMarketFragmentResultConsumer(SelectMarketFragment fragment) {
    mFragment = fragment;
  }

  @Override
  public void accept(Object result) {
    mFragment.onPackagesLoaded((JSONObject) result);
  }

  public static Consumer create(SelectMarketFragment fragment) {
    return new SelectMarketFragmentResultConsumer(fragment);
  }
}
