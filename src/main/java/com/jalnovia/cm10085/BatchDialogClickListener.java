/*
 * Adapts a dialog button callback. The views, a second dialog listener and a view are fixed when
 * the listener is created. Each click forwards them, along with the dialog and the button index,
 * to App.confirmNfcChoice.
 */
package com.jalnovia.cm10085;

import android.content.DialogInterface;
import android.view.View;

final class BatchDialogClickListener implements DialogInterface.OnClickListener {
  private final View[] views;
  private final DialogInterface.OnClickListener listener;
  private final View view;


  private BatchDialogClickListener(View[] views, DialogInterface.OnClickListener listener, View view) {
    this.views = views;
    this.listener = listener;
    this.view = view;
  }

  public static DialogInterface.OnClickListener create(View[] views, DialogInterface.OnClickListener listener, View view){
    return new BatchDialogClickListener(views, listener, view);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    App.confirmNfcChoice(views, listener, view, dialog, which);
  }
}
