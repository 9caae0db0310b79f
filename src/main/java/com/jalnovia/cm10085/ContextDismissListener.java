/*
 * Turns a dialog dismiss event into a call to App.logoutAndGoToLogin, passing the Context captured
 * by bindContext along with the dismissed dialog.
 */
package com.jalnovia.cm10085;

import android.content.Context;
import android.content.DialogInterface;

final
class ContextDismissListener implements DialogInterface.OnDismissListener {
  private final Context context;

  private ContextDismissListener(Context context) {
    this.context = context;
  }

  public static DialogInterface.OnDismissListener bindContext(Context context) {
    return new ContextDismissListener(context);
  }

  @Override
  public void onDismiss(DialogInterface p1) {
    App.logoutAndGoToLogin(context, p1);
  }
}
