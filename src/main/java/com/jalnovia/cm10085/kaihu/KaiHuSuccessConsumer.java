package com.jalnovia.cm10085.kaihu;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.melrirex.result.core.Consumer;

/**
 * Forwards a successful result to KaiHu.showSuccess. The argument must be a JSONObject, or the
 * cast throws ClassCastException.
 */
final class KaiHuSuccessConsumer implements Consumer {

    private final boolean flag;
    private final Activity activity;

    private KaiHuSuccessConsumer(boolean flag, Activity activity) {
        this.flag = flag;
        this.activity = activity;
    }

    public static Consumer create(boolean flag, Activity activity) {
        return new KaiHuSuccessConsumer(flag, activity);
    }

    @Override
    public void accept(Object jsonObject) {
        KaiHu.showSuccess(flag, activity, (JSONObject) jsonObject);
    }
}
