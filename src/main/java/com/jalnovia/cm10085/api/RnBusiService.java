/*
 * Describes three form-encoded Retrofit POST endpoints, two under front/rn/ol and one under
 * front/busi. removeBusiRecord sends a single BOSS_ID field, while the other two send a field map
 * that the caller builds. Each returns a Source of Result wrapping a JSONObject.
 */
package com.jalnovia.cm10085.api;

import com.alibaba.fastjson.JSONObject;
import com.melrirex.result.core.Result;
import com.melrirex.result.core.Source;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RnBusiService {
    @FormUrlEncoded
    @POST("front/rn/ol!removeBusiRecord")
    Source<Result<JSONObject>> removeBusiRecord(@Field("BOSS_ID") String bossId);


    @FormUrlEncoded
    @POST("front/rn/ol!orderQueryNew")
    Source<Result<JSONObject>> orderQueryNew(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("front/busi/busi!createPreView")
    Source<Result<JSONObject>> createPreView(@FieldMap Map<String, String> params);
}
