package com.jalnovia.cm10085.api;

import com.alibaba.fastjson.JSONObject;
import com.melrirex.result.core.v;
import com.melrirex.result.core.w;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoints. Each one sends the entries of params as form-encoded fields in a POST to its
 * path.
 */
public interface OaService {
    @FormUrlEncoded
    @POST("front/oa/oarnca!queryProductList")
        // 查询产品列表
    w<v<JSONObject>> queryProductList(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("front/oa/oarnca!queryProList")
    w<v<JSONObject>> queryProList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("front/oa/oarnca!notifyWorkOrder")
        // 发出通知
    w<v<JSONObject>> notifyWorkOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("front/oa/oarnca!submitWorkOrder")
        // 提交电子工单
    w<v<JSONObject>> submitWorkOrder(@FieldMap Map<String, String> params);
}
