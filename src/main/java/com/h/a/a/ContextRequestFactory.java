/*
 * Overrides post so that, when the params are a MultipartRequest and the handler is a
 * VersionCheckHandler, the handler gets the request's random string and the Context before the
 * parent client sends anything.
 */
package com.h.a.a;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * 创建请求任务前，把MultipartRequest的随机串和Context交给VersionCheckHandler
 */
public class ContextRequestFactory extends AsyncHttpClient {

    /**
     * VersionCheckHandler需要随机串来校验响应，需要Context来发送强制更新广播
     */
    @Override
    public RequestHandle post(Context context, String url, RequestParams request, ResponseHandlerInterface response) {
        // Any other pairing of params and handler is passed through unchanged.
        if(request instanceof MultipartRequest && response instanceof VersionCheckHandler){
            VersionCheckHandler versionCheckHandler = (VersionCheckHandler) response;
            // The handler later compares this value with "p" in the response, so it must be set
            // before the request goes out.
            versionCheckHandler.setToken(((MultipartRequest) request).random);
            versionCheckHandler.setContext(context);
        }
        return super.post(context, url, request, response);
    }
}
