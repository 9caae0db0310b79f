/*
 * Sets the fragment's refresh layout and list fields to the matching views under a root view, and
 * clears them on unbind.
 */
package net.welrelia.tongxinbang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import net.welrelia.tongxinbang.R;

public class RechargeRecordSecondFragment_ViewBinding implements Unbinder {
  private RechargeRecordSecondFragment target;

  @UiThread
  public RechargeRecordSecondFragment_ViewBinding(RechargeRecordSecondFragment target,
      View source) {
    this.target = target;

    // Throws if either id is missing under source or the view has the wrong type, and the quoted
    // text names the field in that error.
    target.recharge_record_second_RefreshLayout = Utils.findRequiredViewAsType(source, R.id.recharge_record_second_TwinklingRefreshLayout, "field 'recharge_record_second_RefreshLayout'", TwinklingRefreshLayout.class);
    target.recharge_record_second_list = Utils.findRequiredViewAsType(source, R.id.recharge_record_second_list, "field 'recharge_record_second_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeRecordSecondFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recharge_record_second_RefreshLayout = null;
    target.recharge_record_second_list = null;
  }
}
