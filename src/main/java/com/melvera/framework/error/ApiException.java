/*
 * Unchecked exception that carries a server error code along with its message. The JSON
 * constructor reads returnCode and returnMessage, and the message-only constructor stores an empty
 * code.
 */
package com.melvera.framework.error;

import com.alibaba.fastjson.JSONObject;

public class ApiException extends RuntimeException {
    private final String code;

    public ApiException(JSONObject jo) {
        this(jo.getString("returnCode"), jo.getString("returnMessage"));

    }

    public ApiException(String message) {
        super(message);
        code = "";
    }

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
