package com.jalnovia.cm10085.kaihu;

import android.app.Activity;

import com.melrirex.result.core.s;
import com.melrirex.result.core.x;

/**
 * Defers KaiHu.handleOrderResult until eR runs. The flag, activity and callback are fixed
 * when the task is created.
 */
final class KaiHuTask implements x {

    private final boolean flag;
    private final Activity activity;
    private final s callback;

    private KaiHuTask(boolean flag, Activity activity, s callback) {
        this.flag = flag;
        this.activity = activity;
        this.callback = callback;
    }

    public static x create(boolean flag, Activity activity, s callback) {
        return new KaiHuTask(flag, activity, callback);
    }

    @Override
    public void eR() {
        KaiHu.handleOrderResult(flag, activity, callback);
    }
}
