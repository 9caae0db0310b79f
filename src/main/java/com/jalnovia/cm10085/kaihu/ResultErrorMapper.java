/*
 * Stateless singleton that wraps an error as Result.failure. A value that is not a Throwable fails
 * the cast with ClassCastException.
 */
package com.jalnovia.cm10085.kaihu;

import com.melrirex.result.core.ResultMapper;
import com.melrirex.result.core.Result;

final class ResultErrorMapper implements ResultMapper {
    private static final ResultErrorMapper instance = new ResultErrorMapper();
    private ResultErrorMapper() {}
    public static ResultMapper getInstance() {
        return instance;
    }

    @Override public Object map(Object o) {
        return Result.failure((Throwable) o);
    }
}
