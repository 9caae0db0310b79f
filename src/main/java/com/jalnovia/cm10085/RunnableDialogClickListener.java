/*
 * Builds a dialog button listener that keeps a Runnable and an Activity from creation. On each
 * click it passes both, along with the dialog and the button index, to App.onNfcPromptConfirm.
 */
package com.jalnovia.cm10085;

import android.app.Activity;
import android.content.DialogInterface;

final class RunnableDialogClickListener implements DialogInterface.OnClickListener {
  private final Runnable runnable;
  private final Activity activity;

  private RunnableDialogClickListener(Runnable runnable, Activity activity) {
    this.runnable = runnable;
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(Runnable runnable, Activity activity){
    return new RunnableDialogClickListener(runnable, activity);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    App.onNfcPromptConfirm(runnable, activity, dialog, which);
  }
}
