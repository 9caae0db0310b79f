/*
 * Connects the single-choice dialog's list and title fields to views in its inflated layout and
 * clears them again. The constructor looks up each view by id and type and fails if either is
 * wrong. unbind nulls the fields and may run only once; a second call throws
 * IllegalStateException.
 */
package net.welrelia.tongxinbang.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class SingleChoiceDialog_ViewBinding implements Unbinder {
  private SingleChoiceDialog target;

  @UiThread
  public SingleChoiceDialog_ViewBinding(SingleChoiceDialog target, View source) {
    this.target = target;

    target.dialog_single_choice_rv = Utils.findRequiredViewAsType(source, R.id.dialog_single_choice_rv, "field 'dialog_single_choice_rv'", RecyclerView.class);
    target.dialog_single_choice_title = Utils.findRequiredViewAsType(source, R.id.dialog_single_choice_title, "field 'dialog_single_choice_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleChoiceDialog target = this.target;
    // A null target means unbind already ran, and it is not allowed to run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialog_single_choice_rv = null;
    target.dialog_single_choice_title = null;
  }
}
