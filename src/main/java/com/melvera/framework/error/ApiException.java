package com.melvera.framework.error;

import com.a.a.e_2;

public class ApiException extends RuntimeException {
    private final String code;

    /**
     * Code and message come from the response's returnCode and returnMessage fields.
     */
    public ApiException(e_2 jo) {
        this(jo.i("returnCode"), jo.i("returnMessage"));

    }

    /**
     * Without a code, getCode() returns an empty string.
     */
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
