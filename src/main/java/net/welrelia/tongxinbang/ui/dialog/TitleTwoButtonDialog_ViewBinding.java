/*
 * Connects the confirmation dialog's five view fields to its layout and routes taps on both
 * buttons to onViewClicked. The constructor finds each view by id and type and fails if one is
 * missing. The two button views are kept in fields so that unbind can remove their click listeners
 * as well as clear the dialog's fields. unbind may run only once.
 */
package net.welrelia.tongxinbang.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class TitleTwoButtonDialog_ViewBinding implements Unbinder {
  private TitleTwoButtonDialog target;

  /**
   * Held separately from the target's fields because unbind nulls those fields first and still
   * needs the buttons to detach their listeners.
   */
  private View cancelButtonView;
  private View enterButtonView;

  @UiThread
  public TitleTwoButtonDialog_ViewBinding(final TitleTwoButtonDialog target, View source) {
    this.target = target;

    View view;
    target.dialog_title_content = Utils.findRequiredViewAsType(source, R.id.dialog_title_content, "field 'dialog_title_content'", TextView.class);
    target.dialog_title_image = Utils.findRequiredViewAsType(source, R.id.dialog_title_image, "field 'dialog_title_image'", ImageView.class);
    target.dialog_title_msg = Utils.findRequiredViewAsType(source, R.id.dialog_title_msg, "field 'dialog_title_msg'", TextView.class);
    // For the buttons the view is looked up once, then cast for the field and reused to attach the
    // click listener.
    view = Utils.findRequiredView(source, R.id.dialog_title_cancel, "field 'dialog_title_cancel' and method 'onViewClicked'");
    target.dialog_title_cancel = Utils.castView(view, R.id.dialog_title_cancel, "field 'dialog_title_cancel'", Button.class);
    cancelButtonView = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeated clicks, so a double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_title_enter, "field 'dialog_title_enter' and method 'onViewClicked'");
    target.dialog_title_enter = Utils.castView(view, R.id.dialog_title_enter, "field 'dialog_title_enter'", Button.class);
    enterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleTwoButtonDialog target = this.target;
    // A null target means the bindings were already cleared; a second call fails here before
    // anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialog_title_content = null;
    target.dialog_title_image = null;
    target.dialog_title_msg = null;
    target.dialog_title_cancel = null;
    target.dialog_title_enter = null;

    // Removing the listeners stops a later tap from reaching a dialog whose view fields are
    // already null.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    enterButtonView.setOnClickListener(null);
    enterButtonView = null;
  }
}
