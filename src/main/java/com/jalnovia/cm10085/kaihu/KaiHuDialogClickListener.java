/*
 * Adapts a dialog button click to KaiHu.goHome, passing along the activity captured when create
 * built it; the constructor is private, so create is the only way to get one.
 */
package com.jalnovia.cm10085.kaihu;

import android.app.Activity;
import android.content.DialogInterface;

final class KaiHuDialogClickListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    private KaiHuDialogClickListener(Activity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(Activity activity) {
        return new KaiHuDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        KaiHu.goHome(activity, dialogInterface, i);
    }
}
