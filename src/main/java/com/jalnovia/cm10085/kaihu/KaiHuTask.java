package com.jalnovia.cm10085.kaihu;

import android.app.Activity;

import com.melrirex.result.core.Repository;
import com.melrirex.result.core.Updatable;

/**
 * Defers KaiHu.handleOrderResult until eR runs. The flag, activity and callback are fixed
 * when the task is created.
 */
final class KaiHuTask implements Updatable {

    private final boolean flag;
    private final Activity activity;
    private final Repository callback;

    private KaiHuTask(boolean flag, Activity activity, Repository callback) {
        this.flag = flag;
        this.activity = activity;
        this.callback = callback;
    }

    public static Updatable create(boolean flag, Activity activity, Repository callback) {
        return new KaiHuTask(flag, activity, callback);
    }

    @Override
    public void update() {
        KaiHu.handleOrderResult(flag, activity, callback);
    }
}
