/*
 * Single shared ResultMapper that passes each input, cast to a fastjson JSONObject, to
 * ResponseHelper.toResult and returns what it produces; other input types throw
 * ClassCastException.
 */
package com.jalnovia.cm10085;

import com.alibaba.fastjson.JSONObject;
import com.melvera.framework.network.ResponseHelper;
import com.melrirex.result.core.ResultMapper;

final
class ResponseMapper
    implements ResultMapper {
  private static final ResponseMapper INSTANCE = new ResponseMapper();

  private ResponseMapper() {
  }

  public static ResultMapper getInstance() {
    return INSTANCE;
  }

  @Override
  public Object map(Object l) {
    return ResponseHelper.toResult((JSONObject) l);
  }
}
