/*
 * Fills the three view fields of StockOrderListActivity from a root view and clears them again.
 * The constructor looks each id up in source, casts the view to the field's type and stores it,
 * naming the field if a view is missing. unbind sets the fields and the target to null.
 */
package net.welrelia.tongxinbang.ui.activity.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;

public class StockOrderListActivity_ViewBinding implements Unbinder {
  private StockOrderListActivity target;

  @UiThread
  public StockOrderListActivity_ViewBinding(StockOrderListActivity target, View source) {
    this.target = target;

    target.stockOrderRoot = Utils.findRequiredViewAsType(source, R.id.stock_order_root, "field 'stockOrderRoot'", LinearLayout.class);
    target.stockOrderList = Utils.findRequiredViewAsType(source, R.id.stock_order_list, "field 'stockOrderList'", EmptyRecyclerView.class);
    target.stockOrderRefreshLayout = Utils.findRequiredViewAsType(source, R.id.stock_order_RefreshLayout, "field 'stockOrderRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockOrderListActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stockOrderRoot = null;
    target.stockOrderList = null;
    target.stockOrderRefreshLayout = null;
  }
}
