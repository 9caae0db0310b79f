/*
 * Connects SelectFrontOrNotDialog's two check icons and two row layouts to their views by id, and
 * clears those fields again in unbind.
 */
package net.welrelia.tongxinbang.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class SelectFrontOrNotDialog_ViewBinding implements Unbinder {
  private SelectFrontOrNotDialog target;

  @UiThread
  public SelectFrontOrNotDialog_ViewBinding(SelectFrontOrNotDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the expected
    // class.
    target.itemDialogSelectFrontIv = Utils.findRequiredViewAsType(source, R.id.item_dialog_select_front_iv, "field 'itemDialogSelectFrontIv'", ImageView.class);
    target.itemDialogSelectFrontLl = Utils.findRequiredViewAsType(source, R.id.item_dialog_select_front_ll, "field 'itemDialogSelectFrontLl'", LinearLayout.class);
    target.itemDialogSelectBgIv = Utils.findRequiredViewAsType(source, R.id.item_dialog_select_bg_iv, "field 'itemDialogSelectBgIv'", ImageView.class);
    target.itemDialogSelectBgLl = Utils.findRequiredViewAsType(source, R.id.item_dialog_select_bg_ll, "field 'itemDialogSelectBgLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFrontOrNotDialog target = this.target;
    // A second unbind throws, because the target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemDialogSelectFrontIv = null;
    target.itemDialogSelectFrontLl = null;
    target.itemDialogSelectBgIv = null;
    target.itemDialogSelectBgLl = null;
  }
}
