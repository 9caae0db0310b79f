/*
 * Sets the fragment's refresh layout and list fields to views found under a given root, and sets
 * them back to null on unbind.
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

public class RechargeRecordFirstFragment_ViewBinding implements Unbinder {
  private RechargeRecordFirstFragment target;

  @UiThread
  public RechargeRecordFirstFragment_ViewBinding(RechargeRecordFirstFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view has the wrong
    // type, and the quoted text names the field in that error.
    target.recharge_record_first_RefreshLayout = Utils.findRequiredViewAsType(source, R.id.recharge_record_first_TwinklingRefreshLayout, "field 'recharge_record_first_RefreshLayout'", TwinklingRefreshLayout.class);
    target.recharge_record_first_list = Utils.findRequiredViewAsType(source, R.id.recharge_record_first_list, "field 'recharge_record_first_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeRecordFirstFragment target = this.target;
    // unbind works once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recharge_record_first_RefreshLayout = null;
    target.recharge_record_first_list = null;
  }
}
