package com.jalnovia.cm10085;

import com.alibaba.fastjson.JSONObject;
import com.melvera.framework.network.ResponseHelper;
import com.melrirex.result.core.g_2;

/**
 * One stateless instance is shared. Input is cast to e_2 and handed to ResponseHelper.toResult.
 */
final
class ResponseDataMapper
    implements g_2 {
  private static final ResponseDataMapper INSTANCE = new ResponseDataMapper();

  private ResponseDataMapper() {
  }

  public static g_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object C(Object l) {
    return ResponseHelper.toResult((JSONObject) l);
  }
}
