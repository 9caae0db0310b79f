package com.melvera.framework.network.interceptor;

import g.t;

/**
 * RetrofitClient keeps one shared instance of this in its interceptor list.
 */
public class PlainInterceptor implements t {
}
