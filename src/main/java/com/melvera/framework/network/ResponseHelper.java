/*
 * Turns failures and server JSON replies into messages or Result values. getErrorMessage picks its
 * text by throwable type: an HttpException shows its status code, an IOException shows its
 * message. A returnCode of "0000" means success; any other code, or a missing one, gives a failure
 * that wraps an ApiException built from the same JSON.
 */
package com.melvera.framework.network;

import com.alibaba.fastjson.JSONObject;
import com.melvera.framework.error.ApiException;
import com.melrirex.result.core.Result;

import java.io.IOException;

import me.a.a.a.a.HttpException;

public class ResponseHelper {

    public static String getErrorMessage(Throwable throwable) {
        if (throwable instanceof HttpException) {
            return "服务器异常：" + ((HttpException) throwable).code();
        }
        if (throwable instanceof IOException) {
            return "网络异常：" + throwable.getMessage();
        }
        return throwable.getMessage();
    }

    public static Result<Boolean> toBooleanResult(JSONObject jo) {
        return ("0000".equals(jo.getString("returnCode")))
                ? Result.success(true)
                : Result.failure(new ApiException(jo));
    }

    public static Result<JSONObject> toResult(JSONObject jo) {
        return ("0000".equals(jo.getString("returnCode")))
                ? Result.success(jo)
                : Result.failure(new ApiException(jo));
    }
}
