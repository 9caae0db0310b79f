/*
 * Binds the views of CommissionActivity's layout into its annotated fields and routes taps on the
 * date selector to its onClick, then undoes all of this in unbind. The constructor must run after
 * the layout is in place, because every lookup is a required one that fails when an id is missing
 * or has the wrong type. unbind clears the target first, so a second call throws instead of
 * clearing twice.
 */
package net.welrelia.tongxinbang.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;

public class CommissionActivity_ViewBinding implements Unbinder {
  private CommissionActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View selectDateView;

  @UiThread
  public CommissionActivity_ViewBinding(final CommissionActivity target, View source) {
    this.target = target;

    View view;
    target.commissionSelectDate1 = Utils.findRequiredViewAsType(source, R.id.commission_select_date_1, "field 'commissionSelectDate1'", TextView.class);
    target.commissionSelectDate2 = Utils.findRequiredViewAsType(source, R.id.commission_select_date_2, "field 'commissionSelectDate2'", TextView.class);
    target.commissionMoney = Utils.findRequiredViewAsType(source, R.id.commission_money, "field 'commissionMoney'", TextView.class);
    target.commissionList = Utils.findRequiredViewAsType(source, R.id.commission_list, "field 'commissionList'", EmptyRecyclerView.class);
    target.commissionRefreshLayout = Utils.findRequiredViewAsType(source, R.id.commission_refreshLayout, "field 'commissionRefreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.commission_select_date, "method 'onClick'");
    selectDateView = view;
    // Butter Knife's debouncing listener drops a tap that arrives right after another one, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commissionSelectDate1 = null;
    target.commissionSelectDate2 = null;
    target.commissionMoney = null;
    target.commissionList = null;
    target.commissionRefreshLayout = null;

    // The listener captures target, so it is removed here along with the stored view.
    selectDateView.setOnClickListener(null);
    selectDateView = null;
  }
}
