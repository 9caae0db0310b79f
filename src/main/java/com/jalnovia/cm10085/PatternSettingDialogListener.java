/*
 * DialogInterface.OnClickListener bound to one PatternSettingActivity that forwards each button
 * click, with the dialog and the button value, to onLogoutConfirmed.
 */
package com.jalnovia.cm10085;

import android.content.DialogInterface;

final
class PatternSettingDialogListener implements DialogInterface.OnClickListener {
  private final PatternSettingActivity activity;

  private PatternSettingDialogListener(PatternSettingActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener bindActivity(PatternSettingActivity activity) {
    return new PatternSettingDialogListener(activity);
  }

  @Override
  public void onClick(DialogInterface p1, int p2) {
    activity.onLogoutConfirmed(p1, p2);
  }
}
