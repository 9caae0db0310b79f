package com.jalnovia.cm10085.kaihu;

import android.app.Activity;

import com.async.core.callback.Callback;
import com.async.core.callback.Task;

/**
 * Defers KaiHu.handleOrderResult until execute runs. The flag, activity and callback are fixed
 * when the task is created.
 */
final class KaiHuTask implements Task {

    private final boolean flag;
    private final Activity activity;
    private final Callback callback;

    private KaiHuTask(boolean flag, Activity activity, Callback callback) {
        this.flag = flag;
        this.activity = activity;
        this.callback = callback;
    }

    public static Task create(boolean flag, Activity activity, Callback callback) {
        return new KaiHuTask(flag, activity, callback);
    }

    @Override
    public void execute() {
        KaiHu.handleOrderResult(flag, activity, callback);
    }
}
