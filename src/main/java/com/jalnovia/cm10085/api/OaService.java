/*
 * Describes form-encoded Retrofit POST endpoints under front/oa/oarnca. Each method sends the
 * caller's map as url-encoded form fields and returns a Source of Result wrapping a JSONObject.
 * The interface holds no state, and callers choose the field names, so the keys must match what
 * each endpoint expects.
 */
package com.jalnovia.cm10085.api;

import com.alibaba.fastjson.JSONObject;
import com.melrirex.result.core.Result;
import com.melrirex.result.core.Source;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OaService {
    /**
     * The paths have no leading slash, so Retrofit resolves them against its base URL path.
     * FieldMap sends each entry as one form field and rejects a null map, key or value.
     */
    @FormUrlEncoded
    @POST("front/oa/oarnca!queryProductList")
        // 查询产品列表
    Source<Result<JSONObject>> queryProductList(@FieldMap Map<String, String> params);


    /**
     * Uses the same free-form field map as queryProductList, sent to a separate endpoint.
     */
    @FormUrlEncoded
    @POST("front/oa/oarnca!queryProList")
    Source<Result<JSONObject>> queryProList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("front/oa/oarnca!notifyWorkOrder")
        // 发出通知
    Source<Result<JSONObject>> notifyWorkOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("front/oa/oarnca!submitWorkOrder")
        // 提交电子工单
    Source<Result<JSONObject>> submitWorkOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("front/oa/oarnca!queryNumbers")
        // 查询可选号码
    Source<Result<JSONObject>> queryNumbers(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("front/oa/oarnca!preoccupyNumber")
        // 预占号码
    Source<Result<JSONObject>> preoccupyNumber(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("front/oa/oarnca!queryPreemption")
        // 查询预占号码
    Source<Result<JSONObject>> queryPreemption(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("front/oa/oarnca!queryNumberStatus")
        // 查询号码状态
    Source<Result<JSONObject>> queryNumberStatus(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("front/oa/oarnca!sendSmsCode")
        // 向主卡号码发送验证码
    Source<Result<JSONObject>> sendSmsCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("front/oa/oarnca!checkMainNumber")
        // 验证主卡号码
    Source<Result<JSONObject>> checkMainNumber(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("front/oa/oarnca!openAccount")
        // 开户，返回写卡数据
    Source<Result<JSONObject>> openAccount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("front/oa/oarnca!queryHistory")
        // 查询开户记录
    Source<Result<JSONObject>> queryHistory(@FieldMap Map<String, String> params);
}
