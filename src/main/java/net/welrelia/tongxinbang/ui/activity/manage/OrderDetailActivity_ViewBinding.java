/*
 * Binds the views of the order detail screen into fields of OrderDetailActivity and clears them
 * again. The constructor looks up each view by its ID inside the given root view and assigns it to
 * the activity. unbind nulls the same fields so the activity no longer holds them. The constructor
 * must run before the fields are used, and unbind may run only once per binding.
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

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks the binding as already cleared.
   */
  private OrderDetailActivity activity;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity activity, View view) {
    this.activity = activity;

    // Each lookup fails with an exception naming the field if the ID is missing from the layout or
    // the view is not of the requested type, so a layout change shows up at bind time rather than
    // as a later null field.
    activity.orderDetailNumberSelected = Utils.findRequiredViewAsType(view, R.id.order_detail_number_selected, "field 'orderDetailNumberSelected'", TextView.class);
    activity.orderDetailNumberPrice = Utils.findRequiredViewAsType(view, R.id.order_detail_number_price, "field 'orderDetailNumberPrice'", TextView.class);
    activity.orderDetailNumberType = Utils.findRequiredViewAsType(view, R.id.order_detail_number_type, "field 'orderDetailNumberType'", TextView.class);
    activity.orderDetailInputCodeEt = Utils.findRequiredViewAsType(view, R.id.order_detail_inputCode_et, "field 'orderDetailInputCodeEt'", EditText.class);
    activity.orderDetailInputCodeScanCode = Utils.findRequiredViewAsType(view, R.id.order_detail_inputCode_scanCode, "field 'orderDetailInputCodeScanCode'", Button.class);
    activity.orderDetailSubmit = Utils.findRequiredViewAsType(view, R.id.order_detail_submit, "field 'orderDetailSubmit'", Button.class);
    activity.orderDetailPay = Utils.findRequiredViewAsType(view, R.id.order_detail_pay, "field 'orderDetailPay'", Button.class);
    activity.orderDetailLl = Utils.findRequiredViewAsType(view, R.id.order_detail_ll, "field 'orderDetailLl'", LinearLayout.class);
    activity.orderDetailElv = Utils.findRequiredViewAsType(view, R.id.order_detail_elv, "field 'orderDetailElv'", CustomExpandableListView.class);
    // orderDetailElv and orderDetailActivity are two separate views of the same list type, found
    // under different IDs.
    activity.orderDetailActivity = Utils.findRequiredViewAsType(view, R.id.order_detail_activity, "field 'orderDetailActivity'", CustomExpandableListView.class);
    activity.orderDetailRoot = Utils.findRequiredViewAsType(view, R.id.order_detail_root, "field 'orderDetailRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity activity = this.activity;
    // A second unbind finds the reference already null and throws instead of passing silently.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields so that the check above catches any later call.
    this.activity = null;

    activity.orderDetailNumberSelected = null;
    activity.orderDetailNumberPrice = null;
    activity.orderDetailNumberType = null;
    activity.orderDetailInputCodeEt = null;
    activity.orderDetailInputCodeScanCode = null;
    activity.orderDetailSubmit = null;
    activity.orderDetailPay = null;
    activity.orderDetailLl = null;
    activity.orderDetailElv = null;
    activity.orderDetailActivity = null;
    activity.orderDetailRoot = null;
  }
}
