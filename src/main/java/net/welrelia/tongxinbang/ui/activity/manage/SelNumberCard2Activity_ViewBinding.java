/*
 * Binds SelNumberCard2Activity's refresh layout, grid and Next button fields to their views by id,
 * each lookup requiring a view of the stated type, and sets all three fields back to null on
 * unbind.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import net.welrelia.tongxinbang.R;

public class SelNumberCard2Activity_ViewBinding implements Unbinder {
  private SelNumberCard2Activity target;

  @UiThread
  public SelNumberCard2Activity_ViewBinding(SelNumberCard2Activity target, View source) {
    // The target is kept so that unbind can later clear the same activity's fields.
    this.target = target;

    target.selNumberCard2Refreshlayout = Utils.findRequiredViewAsType(source, R.id.sel_number_card2_RefreshLayout, "field 'selNumberCard2Refreshlayout'", TwinklingRefreshLayout.class);
    target.selNumberCard2Gridview = Utils.findRequiredViewAsType(source, R.id.sel_number_card2_GridView, "field 'selNumberCard2Gridview'", GridView.class);
    target.selNumberCard2Next = Utils.findRequiredViewAsType(source, R.id.sel_number_card2_next, "field 'selNumberCard2Next'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelNumberCard2Activity target = this.target;
    // Clearing target before the fields are nulled makes any second unbind throw
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selNumberCard2Refreshlayout = null;
    target.selNumberCard2Gridview = null;
    target.selNumberCard2Next = null;
  }
}
