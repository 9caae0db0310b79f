package com.jalnovia.cm10085.kaihu;

import com.melrirex.result.core.g_2;
import com.melrirex.result.core.v;

/**
 * Stateless singleton that turns a thrown error into the same failed v result that parseResponse
 * gives for bad return codes.
 */
final class ResultErrorMapper implements g_2 {
    private static final ResultErrorMapper instance = new ResultErrorMapper();
    private ResultErrorMapper() {}
    public static g_2 getInstance() {
        return instance;
    }

    /**
     * Input must be a Throwable; anything else causes a ClassCastException.
     */
    @Override public Object C(Object o) {
        return v.f((Throwable) o);
    }
}
