/*
 * Stateless singleton ResultMapper that casts each input to a fastjson JSONObject and converts it
 * with ResponseHelper.toResult; a non-JSONObject input throws ClassCastException.
 */
package com.jalnovia.cm10085;

import com.alibaba.fastjson.JSONObject;
import com.melvera.framework.network.ResponseHelper;
import com.melrirex.result.core.ResultMapper;

final
class ResponseDataMapper
    implements ResultMapper {
  private static final ResponseDataMapper INSTANCE = new ResponseDataMapper();

  private ResponseDataMapper() {
  }

  public static ResultMapper getInstance() {
    return INSTANCE;
  }

  @Override
  public Object map(Object l) {
    return ResponseHelper.toResult((JSONObject) l);
  }
}
