/*
 * Builds Retrofit service proxies from one OkHttp builder and one Retrofit builder, both set up in
 * a static block when the class loads. Requests pass through the interceptors in the order they
 * were added. Response bodies declared as String go to the string converter, and the rest go to
 * fastjson.
 */
package com.melvera.framework.network;

import com.melvera.framework.network.converter.StringConverterFactory;
import com.melvera.framework.network.interceptor.HeaderInterceptor;
import com.melvera.framework.network.interceptor.LevelInterceptor;
import com.melvera.framework.network.interceptor.LoggingInterceptor;
import com.melvera.framework.network.interceptor.PlainInterceptor;
import com.melvera.framework.network.interceptor.SimpleInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

import util.Http;

public class RetrofitClient {
    /**
     * The base URL is the first entry of the comma-separated host list, so "a,b" gives "a".
     */
    public static final String baseHost = Http.hosts().split(",")[0];
    private static final PlainInterceptor interceptor = new PlainInterceptor();
    private static final OkHttpClient.Builder okHttpBuilder;
    private static final Retrofit.Builder retrofitBuilder;

    static {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder()
                .addInterceptor(new SimpleInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new LevelInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .addInterceptor(new LoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .addInterceptor(interceptor)
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE));

        // Retrofit asks converter factories in the order they were added, so String responses
        // reach StringConverterFactory before fastjson can claim them.
        retrofitBuilder = new Retrofit.Builder()
                .addCallAdapterFactory(me.a.a.a.a.ResultCallAdapterFactory.create())
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create())
                .baseUrl(baseHost);
        okHttpBuilder = httpBuilder;
    }

    /**
     * Sets a 60-second connect timeout on the shared static builder and builds a new OkHttpClient
     * and Retrofit on every call. The builders persist between calls, so any change made to them
     * here carries into later calls.
     */
    public static <S> S create2(Class<S> apiService) {
        return retrofitBuilder
                .client(okHttpBuilder.connectTimeout(60, TimeUnit.SECONDS).build())
                .build()
                .create(apiService);
    }
}
