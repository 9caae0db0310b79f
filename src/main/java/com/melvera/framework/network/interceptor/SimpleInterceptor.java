package com.melvera.framework.network.interceptor;

import okhttp3.Interceptor;

/**
 * The first interceptor passed to the client builder in RetrofitClient.
 */
public class SimpleInterceptor implements Interceptor {
}
