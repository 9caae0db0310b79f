/*
 * Binds RechargeRecordActivity's tab strip and pager fields to views found by id under a root
 * view, and sets them to null on unbind.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import net.welrelia.tongxinbang.R;

public class RechargeRecordActivity_ViewBinding implements Unbinder {
  private RechargeRecordActivity target;

  @UiThread
  public RechargeRecordActivity_ViewBinding(RechargeRecordActivity target, View source) {
    this.target = target;

    // Throws, naming the field in the message, if either id is absent from source or the view is
    // not of the expected type.
    target.recharge_record_SlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.recharge_record_SlidingTabLayout, "field 'recharge_record_SlidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.recharge_record_ViewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeRecordActivity target = this.target;
    // Unbind works only once; calling it again throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recharge_record_SlidingTabLayout = null;
    target.viewPager = null;
  }
}
