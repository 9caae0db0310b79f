/*
 * Connects RechargeSecondFragment's annotated fields to the views of its layout and sends clicks
 * on the close button to its onClick. The constructor finds each view by ID and assigns it to the
 * fragment. unbind undoes this by nulling each field and removing the click listener, and a
 * binding can be unbound only once.
 */
package net.welrelia.tongxinbang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.ui.view.RechargeBottomItem;

public class RechargeSecondFragment_ViewBinding implements Unbinder {
  private RechargeSecondFragment target;

  /**
   * Kept so unbind can still remove the listener after the fragment's field has been nulled.
   */
  private View closeView;

  @UiThread
  public RechargeSecondFragment_ViewBinding(final RechargeSecondFragment fragment, View source) {
    this.target = fragment;

    fragment.recharge_second_phone_et = Utils.findRequiredViewAsType(source, R.id.recharge_second_phone_et, "field 'recharge_second_phone_et'", EditText.class);
    View view;
    // findRequiredView throws if the layout lacks the ID, and the text names the field and method
    // in that error. The view is fetched once and then cast because it serves both the field and
    // the click binding.
    view = Utils.findRequiredView(source, R.id.recharge_second_close, "field 'recharge_second_close' and method 'onClick'");
    fragment.recharge_second_close = Utils.castView(view, R.id.recharge_second_close, "field 'recharge_second_close'", ImageView.class);
    closeView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, then passes the click to the
    // fragment's onClick, which switches on the view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    fragment.recharge_second_location = Utils.findRequiredViewAsType(source, R.id.recharge_second_location, "field 'recharge_second_location'", TextView.class);
    fragment.recharge_second_RecyclerView = Utils.findRequiredViewAsType(source, R.id.recharge_second_RecyclerView, "field 'recharge_second_RecyclerView'", RecyclerView.class);
    fragment.recharge_second_root = Utils.findRequiredViewAsType(source, R.id.recharge_second_root, "field 'recharge_second_root'", LinearLayout.class);
    // The two lines are plain View fields, so no cast is needed.
    fragment.recharge_second_line_2 = Utils.findRequiredView(source, R.id.recharge_second_line_2, "field 'recharge_second_line_2'");
    fragment.recharge_second_line_3 = Utils.findRequiredView(source, R.id.recharge_second_line_3, "field 'recharge_second_line_3'");
    fragment.recharge_second_RechargeBottomItem_1 = Utils.findRequiredViewAsType(source, R.id.recharge_second_RechargeBottomItem_1, "field 'recharge_second_RechargeBottomItem_1'", RechargeBottomItem.class);
    fragment.recharge_second_RechargeBottomItem_2 = Utils.findRequiredViewAsType(source, R.id.recharge_second_RechargeBottomItem_2, "field 'recharge_second_RechargeBottomItem_2'", RechargeBottomItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeSecondFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recharge_second_phone_et = null;
    target.recharge_second_close = null;
    target.recharge_second_location = null;
    target.recharge_second_RecyclerView = null;
    target.recharge_second_root = null;
    target.recharge_second_line_2 = null;
    target.recharge_second_line_3 = null;
    target.recharge_second_RechargeBottomItem_1 = null;
    target.recharge_second_RechargeBottomItem_2 = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
