/*
 * Interceptor that passes each request to the next step of the chain without changes.
 */
package com.melvera.framework.network.interceptor;

import okhttp3.Interceptor;

public class SimpleInterceptor implements Interceptor {

    @Override
    public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
        return chain.proceed(chain.request());
    }
}
