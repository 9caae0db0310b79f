/*
 * Looks up ExpressInfoDialog's list and title views by id and stores them in its fields, failing
 * if either is absent or has the wrong type. No click handlers are attached. unbind nulls both
 * fields, and a second call throws IllegalStateException.
 */
package net.welrelia.tongxinbang.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;

public class ExpressInfoDialog_ViewBinding implements Unbinder {
  private ExpressInfoDialog target;

  @UiThread
  public ExpressInfoDialog_ViewBinding(ExpressInfoDialog target, View source) {
    this.target = target;

    target.dialog_express_info_list = Utils.findRequiredViewAsType(source, R.id.dialog_express_info_list, "field 'dialog_express_info_list'", EmptyRecyclerView.class);
    target.dialog_express_info_title = Utils.findRequiredViewAsType(source, R.id.dialog_express_info_title, "field 'dialog_express_info_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialog_express_info_list = null;
    target.dialog_express_info_title = null;
  }
}
