/*
 * Provides one stateless dialog listener that is shared by all callers. Every click passes the
 * dialog and the pressed button index straight to App.dismissAuthentication.
 */
package com.jalnovia.cm10085;

import android.content.DialogInterface;

final class DefaultDialogClickListener implements DialogInterface.OnClickListener {
  private static final DefaultDialogClickListener INSTANCE = new DefaultDialogClickListener();

  private DefaultDialogClickListener() {
  }

  public static DialogInterface.OnClickListener getInstance(){
    return INSTANCE;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    App.dismissAuthentication(dialog, which);
  }
}
