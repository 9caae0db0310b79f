/*
 * Connects a NoTitleTwoButtonDialog to the views inside its inflated layout. The constructor looks
 * up each view by id, stores it in the dialog's fields and routes clicks on both buttons to
 * onViewClicked. unbind reverses this once, clearing the fields and removing the click listeners.
 */
package net.welrelia.tongxinbang.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class NoTitleTwoButtonDialog_ViewBinding implements Unbinder {
  private NoTitleTwoButtonDialog target;

  /**
   * Kept so that unbind can detach the click listeners after the dialog's own fields are cleared.
   */
  private View enterView;

  private View cancelView;

  @UiThread
  public NoTitleTwoButtonDialog_ViewBinding(final NoTitleTwoButtonDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // has another type.
    target.dialogNoTitleTwoButtonMsg = Utils.findRequiredViewAsType(source, R.id.dialog_noTitle_TwoButton_msg, "field 'dialogNoTitleTwoButtonMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_noTitle_TwoButton_enter, "field 'dialog_noTitle_TwoButton_enter' and method 'onViewClicked'");
    target.dialog_noTitle_TwoButton_enter = Utils.castView(view, R.id.dialog_noTitle_TwoButton_enter, "field 'dialog_noTitle_TwoButton_enter'", Button.class);
    enterView = view;
    // Both buttons share onViewClicked, which tells them apart by view id. The debouncing listener
    // filters out rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_noTitle_TwoButton_cancel, "field 'dialog_noTitle_TwoButton_cancel' and method 'onViewClicked'");
    target.dialog_noTitle_TwoButton_cancel = Utils.castView(view, R.id.dialog_noTitle_TwoButton_cancel, "field 'dialog_noTitle_TwoButton_cancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.dialog_noTitle_TwoButton_line = Utils.findRequiredView(source, R.id.dialog_noTitle_TwoButton_line, "field 'dialog_noTitle_TwoButton_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NoTitleTwoButtonDialog target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogNoTitleTwoButtonMsg = null;
    target.dialog_noTitle_TwoButton_enter = null;
    target.dialog_noTitle_TwoButton_cancel = null;
    target.dialog_noTitle_TwoButton_line = null;

    enterView.setOnClickListener(null);
    enterView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
