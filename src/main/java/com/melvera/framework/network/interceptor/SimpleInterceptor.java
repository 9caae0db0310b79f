package com.melvera.framework.network.interceptor;

import g.t;

/**
 * The first interceptor passed to the client builder in RetrofitClient.
 */
public class SimpleInterceptor implements t {
}
