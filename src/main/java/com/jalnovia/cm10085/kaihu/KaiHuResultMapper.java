/*
 * Maps a raw response through KaiHu.parseResponse. A single shared instance lives in the static
 * field and getInstance returns it; the private constructor keeps callers from making others.
 */
package com.jalnovia.cm10085.kaihu;

import com.alibaba.fastjson.JSONObject;
import com.melrirex.result.core.ResultMapper;

final class KaiHuResultMapper implements ResultMapper {

    private static final KaiHuResultMapper instance = new KaiHuResultMapper();

    private KaiHuResultMapper() {
    }

    public static ResultMapper getInstance() {
        return instance;
    }

    @Override
    public Object map(Object jsonObject) {
        // The cast throws ClassCastException for anything other than a JSONObject.
        return KaiHu.parseResponse((JSONObject) jsonObject);
    }
}
