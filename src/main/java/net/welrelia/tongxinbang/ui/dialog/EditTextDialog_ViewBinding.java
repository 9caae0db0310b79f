/*
 * Connects EditTextDialog's three view fields and its two buttons to the inflated layout, and
 * undoes this later. The constructor looks up each view by id and fails if a view is absent or has
 * the wrong type. Both buttons go to the dialog's single onClick, which tells them apart by view
 * id. unbind clears the fields and listeners and can succeed only once.
 */
package net.welrelia.tongxinbang.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class EditTextDialog_ViewBinding implements Unbinder {
  private EditTextDialog target;

  /**
   * Kept, like cancelView, only so unbind can remove the listener set on it.
   */
  private View enterView;

  private View cancelView;

  @UiThread
  public EditTextDialog_ViewBinding(final EditTextDialog target, View source) {
    this.target = target;

    View view;
    target.dialog_editText_et = Utils.findRequiredViewAsType(source, R.id.dialog_editText_et, "field 'dialog_editText_et'", EditText.class);
    target.dialog_editText_list = Utils.findRequiredViewAsType(source, R.id.dialog_editText_list, "field 'dialog_editText_list'", RecyclerView.class);
    target.dialog_editText_title = Utils.findRequiredViewAsType(source, R.id.dialog_editText_title, "field 'dialog_editText_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_editText_enter, "method 'onClick'");
    enterView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a rapid double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_editText_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTextDialog target = this.target;
    // The first unbind nulls target below, so any second call ends here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialog_editText_et = null;
    target.dialog_editText_list = null;
    target.dialog_editText_title = null;

    enterView.setOnClickListener(null);
    enterView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
