package com.jalnovia.cm10085;

import com.alibaba.fastjson.JSONObject;
import com.melvera.framework.network.ResponseHelper;
import com.melrirex.result.core.g_2;

/**
 * One stateless instance is shared. Input must be an e_2 and is passed to ResponseHelper.toResult.
 */
final
class ResponseMapper
    implements g_2 {
  private static final ResponseMapper INSTANCE = new ResponseMapper();

  private ResponseMapper() {
  }

  public static g_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object C(Object l) {
    return ResponseHelper.toResult((JSONObject) l);
  }
}
