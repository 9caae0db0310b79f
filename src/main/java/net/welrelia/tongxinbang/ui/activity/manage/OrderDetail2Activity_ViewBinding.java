/*
 * Connects OrderDetail2Activity's view fields to the views of its layout: the constructor finds
 * each of the eleven ids in the source view and assigns it to the matching field with the expected
 * type, and unbind() sets all of them back to null. The constructor must run before those fields
 * are read, and unbind() works once per binding.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.ui.view.CustomExpandableListView;

public class OrderDetail2Activity_ViewBinding implements Unbinder {
  private OrderDetail2Activity target;

  @UiThread
  public OrderDetail2Activity_ViewBinding(OrderDetail2Activity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is of another type, so a layout change
    // that removes or retypes one of these views fails here, with the field named in the message.
    target.orderDetail2NumberSelected = Utils.findRequiredViewAsType(source, R.id.order_detail2_number_selected, "field 'orderDetail2NumberSelected'", TextView.class);
    target.orderDetail2NumberPrice = Utils.findRequiredViewAsType(source, R.id.order_detail2_number_price, "field 'orderDetail2NumberPrice'", TextView.class);
    target.orderDetail2NumberType = Utils.findRequiredViewAsType(source, R.id.order_detail2_number_type, "field 'orderDetail2NumberType'", TextView.class);
    target.orderDetail2InputCodeEt = Utils.findRequiredViewAsType(source, R.id.order_detail2_inputCode_et, "field 'orderDetail2InputCodeEt'", EditText.class);
    target.orderDetail2InputCodeScanCode = Utils.findRequiredViewAsType(source, R.id.order_detail2_inputCode_scanCode, "field 'orderDetail2InputCodeScanCode'", Button.class);
    target.orderDetail2Submit = Utils.findRequiredViewAsType(source, R.id.order_detail2_submit, "field 'orderDetail2Submit'", Button.class);
    target.orderDetail2Pay = Utils.findRequiredViewAsType(source, R.id.order_detail2_pay, "field 'orderDetail2Pay'", Button.class);
    target.orderDetail2Ll = Utils.findRequiredViewAsType(source, R.id.order_detail2_ll, "field 'orderDetail2Ll'", LinearLayout.class);
    target.orderDetail2Elv = Utils.findRequiredViewAsType(source, R.id.order_detail2_elv, "field 'orderDetail2Elv'", CustomExpandableListView.class);
    target.orderDetail2Activity = Utils.findRequiredViewAsType(source, R.id.order_detail2_activity, "field 'orderDetail2Activity'", CustomExpandableListView.class);
    target.orderDetail2Root = Utils.findRequiredViewAsType(source, R.id.order_detail2_root, "field 'orderDetail2Root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetail2Activity target = this.target;
    // Calling unbind() a second time throws, because the first call clears the target reference
    // before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderDetail2NumberSelected = null;
    target.orderDetail2NumberPrice = null;
    target.orderDetail2NumberType = null;
    target.orderDetail2InputCodeEt = null;
    target.orderDetail2InputCodeScanCode = null;
    target.orderDetail2Submit = null;
    target.orderDetail2Pay = null;
    target.orderDetail2Ll = null;
    target.orderDetail2Elv = null;
    target.orderDetail2Activity = null;
    target.orderDetail2Root = null;
  }
}
