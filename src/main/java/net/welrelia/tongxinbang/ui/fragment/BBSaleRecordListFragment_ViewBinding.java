/*
 * Connects BBSaleRecordListFragment to its layout. The constructor looks up seven views by id and
 * stores them in the fragment's fields, then routes clicks on the date area and the money area to
 * the fragment's onClick. unbind reverses all of this, and because it clears target, a second call
 * throws IllegalStateException.
 */
package net.welrelia.tongxinbang.ui.fragment;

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

public class BBSaleRecordListFragment_ViewBinding implements Unbinder {
  private BBSaleRecordListFragment target;

  /**
   * Kept so that unbind can remove the click listener the constructor put on this view.
   */
  private View dateView;

  private View moneyView;

  @UiThread
  public BBSaleRecordListFragment_ViewBinding(final BBSaleRecordListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has a different type, and the
    // description string names the field in that error.
    target.bbSaleRecordListDate1 = Utils.findRequiredViewAsType(source, R.id.bb_sale_record_list_date_1, "field 'bbSaleRecordListDate1'", TextView.class);
    target.bbSaleRecordListDate2 = Utils.findRequiredViewAsType(source, R.id.bb_sale_record_list_date_2, "field 'bbSaleRecordListDate2'", TextView.class);
    target.bbSaleRecordListDate3 = Utils.findRequiredViewAsType(source, R.id.bb_sale_record_list_date_3, "field 'bbSaleRecordListDate3'", TextView.class);
    target.bbSaleRecordListSoldCard = Utils.findRequiredViewAsType(source, R.id.bb_sale_record_list_soldCard, "field 'bbSaleRecordListSoldCard'", TextView.class);
    target.bbSaleRecordListMoney = Utils.findRequiredViewAsType(source, R.id.bb_sale_record_list_money, "field 'bbSaleRecordListMoney'", TextView.class);
    target.bbSaleRecordList = Utils.findRequiredViewAsType(source, R.id.bb_sale_record_list, "field 'bbSaleRecordList'", EmptyRecyclerView.class);
    target.bbSaleRecordListRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bb_sale_record_list_RefreshLayout, "field 'bbSaleRecordListRefreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.bb_sale_record_list_date, "method 'onClick'");
    dateView = view;
    // DebouncingOnClickListener ignores clicks that arrive too close together, so a double tap
    // does not open the dialog or start the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bb_sale_record_list_money_ll, "method 'onClick'");
    moneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BBSaleRecordListFragment target = this.target;
    // Guards against a second call, when target and the stored views are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bbSaleRecordListDate1 = null;
    target.bbSaleRecordListDate2 = null;
    target.bbSaleRecordListDate3 = null;
    target.bbSaleRecordListSoldCard = null;
    target.bbSaleRecordListMoney = null;
    target.bbSaleRecordList = null;
    target.bbSaleRecordListRefreshLayout = null;

    // The listeners are removed so these views no longer hold a reference to the fragment through
    // the click callbacks.
    dateView.setOnClickListener(null);
    dateView = null;
    moneyView.setOnClickListener(null);
    moneyView = null;
  }
}
