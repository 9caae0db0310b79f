/*
 * Connects SelectSingleDialog's title TextView and RecyclerView to their views by id, and clears
 * them again in unbind.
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

public class SelectSingleDialog_ViewBinding implements Unbinder {
  private SelectSingleDialog target;

  @UiThread
  public SelectSingleDialog_ViewBinding(SelectSingleDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the expected
    // class.
    target.dialog_select_single_title = Utils.findRequiredViewAsType(source, R.id.dialog_select_single_title, "field 'dialog_select_single_title'", TextView.class);
    target.dialog_select_single_rv = Utils.findRequiredViewAsType(source, R.id.dialog_select_single_rv, "field 'dialog_select_single_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSingleDialog target = this.target;
    // A second unbind throws, because the target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialog_select_single_title = null;
    target.dialog_select_single_rv = null;
  }
}
