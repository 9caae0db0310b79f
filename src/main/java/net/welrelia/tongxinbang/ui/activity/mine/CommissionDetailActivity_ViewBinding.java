/*
 * Fills CommissionDetailActivity's list and refresh-layout fields from the inflated layout and
 * clears them again in unbind. Both lookups are required, so a layout missing either id fails at
 * bind time. unbind nulls its stored target before touching the fields, so a second call throws
 * IllegalStateException instead of running twice.
 */
package net.welrelia.tongxinbang.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;

public class CommissionDetailActivity_ViewBinding implements Unbinder {
  private CommissionDetailActivity target;

  @UiThread
  public CommissionDetailActivity_ViewBinding(CommissionDetailActivity target, View source) {
    this.target = target;

    target.commissionDetailList = Utils.findRequiredViewAsType(source, R.id.commission_detail_list, "field 'commissionDetailList'", EmptyRecyclerView.class);
    target.commissionDetailRefreshLayout = Utils.findRequiredViewAsType(source, R.id.commission_detail_refreshLayout, "field 'commissionDetailRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommissionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commissionDetailList = null;
    target.commissionDetailRefreshLayout = null;
  }
}
