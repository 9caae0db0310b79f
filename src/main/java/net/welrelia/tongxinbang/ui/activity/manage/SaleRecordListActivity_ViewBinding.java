/*
 * Binds SaleRecordListActivity's back icon, segment tab bar and ViewPager fields to their views by
 * id, and sets all three fields back to null on unbind. Each lookup uses ButterKnife's
 * required-view check, which throws if the view is missing or has the wrong type.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;

import net.welrelia.tongxinbang.R;

public class SaleRecordListActivity_ViewBinding implements Unbinder {
  private SaleRecordListActivity target;

  @UiThread
  public SaleRecordListActivity_ViewBinding(SaleRecordListActivity target, View source) {
    this.target = target;

    target.titlebar_saleRecord_list_iv = Utils.findRequiredViewAsType(source, R.id.titlebar_saleRecord_list_iv, "field 'titlebar_saleRecord_list_iv'", ImageView.class);
    target.titlebar_saleRecord_list_stl = Utils.findRequiredViewAsType(source, R.id.titlebar_saleRecord_list_stl, "field 'titlebar_saleRecord_list_stl'", SegmentTabLayout.class);
    target.sale_record_list_ViewPager = Utils.findRequiredViewAsType(source, R.id.sale_record_list_ViewPager, "field 'sale_record_list_ViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleRecordListActivity target = this.target;
    // The target reference is cleared before the fields, so a repeated unbind throws instead of
    // running a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar_saleRecord_list_iv = null;
    target.titlebar_saleRecord_list_stl = null;
    target.sale_record_list_ViewPager = null;
  }
}
