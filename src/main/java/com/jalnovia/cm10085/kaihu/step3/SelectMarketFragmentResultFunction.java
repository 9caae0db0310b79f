/*
 * Maps a response, cast to JSONObject, through SelectMarketFragment.checkResponse, and returns
 * whatever that method gives back as the mapped value. Only create builds it, binding it to one
 * fragment.
 */
package com.jalnovia.cm10085.kaihu.step3;

import com.alibaba.fastjson.JSONObject;
import com.melrirex.result.core.ResultMapper;

final class SelectMarketFragmentResultFunction implements ResultMapper {
  private final SelectMarketFragment mFragment;

  private SelectMarketFragmentResultFunction(SelectMarketFragment fragment) {
    mFragment = fragment;
  }

  @Override
  public Object map(Object response) {
    return mFragment.checkResponse((JSONObject) response);
  }

  public static ResultMapper create(SelectMarketFragment fragment) {
    return new SelectMarketFragmentResultFunction(fragment);
  }
}
