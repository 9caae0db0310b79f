package com.jalnovia.cm10085;

import com.alibaba.fastjson.JSONObject;
import com.melvera.framework.network.ResponseHelper;
import com.melrirex.result.core.g_2;

final class ResponseConverter implements g_2 {
    /**
     * Holds no state, so one shared instance is reused.
     */
    private static final ResponseConverter INSTANCE = new ResponseConverter();

    private ResponseConverter() {
    }

    public static g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object C(Object obj) {
        // The argument must be an e_2; any other type throws ClassCastException.
        return ResponseHelper.toBooleanResult((JSONObject) obj);
    }
}
