/*
 * Singleton converter that reads a whole response body into a String with ResponseBody.string(),
 * which consumes the body and closes it.
 */
package com.melvera.framework.network.converter;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

final class StringResponseConverter implements Converter<ResponseBody, String> {
    private StringResponseConverter() {
        /*
         * do nothing
         */
    }

    private static final StringResponseConverter INSTANCE = new StringResponseConverter();

    public static Converter getInstance() {
        return INSTANCE;
    }

    @Override
    public String convert(ResponseBody value) throws IOException {
        return value.string();
    }
}
