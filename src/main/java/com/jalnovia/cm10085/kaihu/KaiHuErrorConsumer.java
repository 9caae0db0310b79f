/*
 * Turns a Consumer callback into KaiHu.showError for the activity fixed at creation; the argument
 * is cast to Throwable, so any other type throws ClassCastException.
 */
package com.jalnovia.cm10085.kaihu;

import android.app.Activity;

import com.melrirex.result.core.Consumer;

final class KaiHuErrorConsumer implements Consumer {

    private final Activity activity;

    private KaiHuErrorConsumer(Activity activity) {
        this.activity = activity;
    }

    public static Consumer create(Activity activity) {
        return new KaiHuErrorConsumer(activity);
    }

    @Override
    public void accept(Object throwable) {
        KaiHu.showError(activity, (Throwable) throwable);
    }
}
