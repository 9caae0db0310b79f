package com.h.a.a;

import android.content.Context;

/**
 * 创建请求任务前，把MultipartRequest的随机串和Context交给VersionCheckHandler
 */
public class ContextRequestFactory extends a_2 {

    /**
     * VersionCheckHandler需要随机串来校验响应，需要Context来发送强制更新广播
     */
    @Override
    public t a(Context context, String url, u request, v response) {
        if(request instanceof MultipartRequest && response instanceof VersionCheckHandler){
            VersionCheckHandler versionCheckHandler = (VersionCheckHandler) response;
            versionCheckHandler.setToken(((MultipartRequest) request).random);
            versionCheckHandler.setContext(context);
        }
        return super.a(context, url, request, response);
    }
}
