/*
 * Passes each request down the chain unchanged. setLevel throws NullPointerException on null and
 * returns the interceptor, so it can be set up inline inside addInterceptor.
 */
package com.melvera.framework.network.interceptor;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

public class LoggingInterceptor implements Interceptor {
    private HttpLoggingInterceptor.Level level;

    {
        level = HttpLoggingInterceptor.Level.NONE;
    }

    public Interceptor setLevel(HttpLoggingInterceptor.Level level) {
        if (level == null) throw new NullPointerException("level == null. Use Level.NONE instead.");
        this.level = level;
        return this;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
        return chain.proceed(chain.request());
    }
}
