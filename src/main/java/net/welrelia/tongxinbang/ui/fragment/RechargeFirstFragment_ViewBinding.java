/*
 * Wires the fragment's annotated fields and its click handler to views found in the inflated
 * layout. The constructor looks up each required view, casts it to the field's type and assigns
 * it. It gives the close button a debouncing listener that forwards to fragment.onClick. unbind
 * nulls every field and detaches that listener. Because target is cleared first, a second unbind
 * call throws IllegalStateException.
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

public class RechargeFirstFragment_ViewBinding implements Unbinder {
  private RechargeFirstFragment target;

  /**
   * Kept so that unbind can remove the click listener after the fragment's field has been nulled.
   */
  private View closeClickView;

  @UiThread
  public RechargeFirstFragment_ViewBinding(final RechargeFirstFragment fragment, View source) {
    target = fragment;

    fragment.recharge_first_phone_et = Utils.findRequiredViewAsType(source, R.id.recharge_first_phone_et, "field 'recharge_first_phone_et'", EditText.class);
    View view;
    // The description string appears in the exception message if the layout lacks this id. It
    // names both the field and the method because one view serves both.
    view = Utils.findRequiredView(source, R.id.recharge_first_close, "field 'recharge_first_close' and method 'onClick'");
    fragment.recharge_first_close = Utils.castView(view, R.id.recharge_first_close, "field 'recharge_first_close'", ImageView.class);
    closeClickView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before passing a
    // click on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onClick(clicked);
      }
    });
    fragment.recharge_first_location = Utils.findRequiredViewAsType(source, R.id.recharge_first_location, "field 'recharge_first_location'", TextView.class);
    fragment.recharge_first_RecyclerView = Utils.findRequiredViewAsType(source, R.id.recharge_first_RecyclerView, "field 'recharge_first_RecyclerView'", RecyclerView.class);
    fragment.recharge_first_root = Utils.findRequiredViewAsType(source, R.id.recharge_first_root, "field 'recharge_first_root'", LinearLayout.class);
    // The divider lines are bound as plain View, so no cast is needed.
    fragment.recharge_first_line_2 = Utils.findRequiredView(source, R.id.recharge_first_line_2, "field 'recharge_first_line_2'");
    fragment.recharge_first_line_3 = Utils.findRequiredView(source, R.id.recharge_first_line_3, "field 'recharge_first_line_3'");
    fragment.recharge_first_RechargeBottomItem_1 = Utils.findRequiredViewAsType(source, R.id.recharge_first_RechargeBottomItem_1, "field 'recharge_first_RechargeBottomItem_1'", RechargeBottomItem.class);
    fragment.recharge_first_RechargeBottomItem_2 = Utils.findRequiredViewAsType(source, R.id.recharge_first_RechargeBottomItem_2, "field 'recharge_first_RechargeBottomItem_2'", RechargeBottomItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeFirstFragment target = this.target;
    // The target is read and cleared before the fields are nulled, so a repeated call fails fast
    // instead of nulling twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recharge_first_phone_et = null;
    target.recharge_first_close = null;
    target.recharge_first_location = null;
    target.recharge_first_RecyclerView = null;
    target.recharge_first_root = null;
    target.recharge_first_line_2 = null;
    target.recharge_first_line_3 = null;
    target.recharge_first_RechargeBottomItem_1 = null;
    target.recharge_first_RechargeBottomItem_2 = null;

    // Detaching the listener stops the view from keeping a reference to the fragment after
    // unbinding.
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
