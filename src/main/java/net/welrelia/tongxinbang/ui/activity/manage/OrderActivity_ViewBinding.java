/*
 * Connects OrderActivity's bound view fields to the views of its layout: the constructor looks
 * each id up in the source view and stores it with the expected type, and unbind() clears them
 * again. The constructor has to run before the activity uses any of those fields, and unbind() can
 * run once per binding.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.ui.view.CustomExpandableListView;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.orderDetailRoot = Utils.findRequiredViewAsType(source, R.id.order_detail_root, "field 'orderDetailRoot'", LinearLayout.class);
    target.orderDetailNumberSelected = Utils.findRequiredViewAsType(source, R.id.order_detail_number_selected, "field 'orderDetailNumberSelected'", TextView.class);
    target.orderDetailNumberPrice = Utils.findRequiredViewAsType(source, R.id.order_detail_number_price, "field 'orderDetailNumberPrice'", TextView.class);
    target.orderDetailNumberType = Utils.findRequiredViewAsType(source, R.id.order_detail_number_type, "field 'orderDetailNumberType'", TextView.class);
    target.orderDetailPay = Utils.findRequiredViewAsType(source, R.id.order_detail_pay, "field 'orderDetailPay'", Button.class);
    target.chooseActivity = Utils.findRequiredViewAsType(source, R.id.chooseActivity, "field 'chooseActivity'", TextView.class);
    target.orderDetailElv = Utils.findRequiredViewAsType(source, R.id.order_detail_elv, "field 'orderDetailElv'", CustomExpandableListView.class);
    target.orderDetailActivity = Utils.findRequiredViewAsType(source, R.id.order_detail_activity, "field 'orderDetailActivity'", CustomExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    // A second unbind() throws, since the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderDetailRoot = null;
    target.orderDetailNumberSelected = null;
    target.orderDetailNumberPrice = null;
    target.orderDetailNumberType = null;
    target.orderDetailPay = null;
    target.chooseActivity = null;
    target.orderDetailElv = null;
    target.orderDetailActivity = null;
  }
}
