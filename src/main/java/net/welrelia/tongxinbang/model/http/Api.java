package net.welrelia.tongxinbang.model.http;

import com.white.easysp.EasySP;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import net.welrelia.tongxinbang.app.SampleApplicationLike;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

/**
 * ApiService 的入口。服务器地址取自设置 server_address（登录页的服务器对话框），
 * 换地址时 setTokenService(null)，下次调用按新地址重建；每个请求带上登录得到的 uuid、utoken
 */
public class Api {
    public static final String DEFAULT_SERVER_ADDRESS = "http://apptest.example/";

    private static ApiService tokenService;

    public static synchronized ApiService getTokenService() {
        if (tokenService == null) {
            String baseUrl = EasySP.init(SampleApplicationLike.applicationContext)
                    .getString("server_address", DEFAULT_SERVER_ADDRESS);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new TokenInterceptor())
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            tokenService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(FastJsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return tokenService;
    }

    public static synchronized void setTokenService(ApiService service) {
        tokenService = service;
    }

    public static ApiService getApiService() {
        return getTokenService();
    }

    public static ApiService getInstance() {
        return getTokenService();
    }

    /**
     * 请求头带上当前登录用户的 uuid 和 utoken
     */
    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            EasySP easySP = EasySP.init(SampleApplicationLike.applicationContext);
            Request request = chain.request().newBuilder()
                    .header("uuid", easySP.getString("uuid", ""))
                    .header("utoken", easySP.getString("utoken", ""))
                    .build();
            return chain.proceed(request);
        }
    }
}
