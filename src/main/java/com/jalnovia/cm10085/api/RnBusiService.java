package com.jalnovia.cm10085.api;

import com.alibaba.fastjson.JSONObject;
import com.melrirex.result.core.v;
import com.melrirex.result.core.w;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RnBusiService {
    /**
     * Form-encoded POSTs. removeBusiRecord sends a single field, BOSS_ID, holding bossId, while
     * the others send the params entries.
     */
    @FormUrlEncoded
    @POST("front/rn/ol!removeBusiRecord")
    w<v<JSONObject>> removeBusiRecord(@Field("BOSS_ID") String bossId);


    @FormUrlEncoded
    @POST("front/rn/ol!orderQueryNew")
    w<v<JSONObject>> orderQueryNew(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("front/busi/busi!createPreView")
    w<v<JSONObject>> createPreView(@FieldMap Map<String, String> params);
}
