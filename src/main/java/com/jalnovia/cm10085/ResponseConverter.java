/*
 * Provides a shared, stateless ResultMapper that casts its input to a fastjson JSONObject and
 * converts it with ResponseHelper.toBooleanResult. Input of any other type makes map throw
 * ClassCastException.
 */
package com.jalnovia.cm10085;

import com.alibaba.fastjson.JSONObject;
import com.melvera.framework.network.ResponseHelper;
import com.melrirex.result.core.ResultMapper;

final class ResponseConverter implements ResultMapper {
    private static final ResponseConverter INSTANCE = new ResponseConverter();

    private ResponseConverter() {
    }

    public static ResultMapper getInstance() {
        return INSTANCE;
    }

    @Override
    public Object map(Object obj) {
        return ResponseHelper.toBooleanResult((JSONObject) obj);
    }
}
