/*
 * Connects NSaleRecordListFragment to its layout: the constructor finds each required view by id,
 * casts it and stores it in the fragment's fields. It also gives the two clickable views
 * debouncing listeners that forward to the fragment's onClick. unbind reverses this by nulling
 * those fields and removing the listeners. It throws if called a second time.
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

public class NSaleRecordListFragment_ViewBinding implements Unbinder {
    private NSaleRecordListFragment target;

    /**
     * Kept so unbind can detach the listeners from exactly the views they were set on.
     */
    private View dateClickView;
    private View moneyClickView;

    @UiThread
    public NSaleRecordListFragment_ViewBinding(final NSaleRecordListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name when an id is missing from the
        // layout or has another type.
        target.saleRecordListDate1 = Utils.findRequiredViewAsType(source, R.id.sale_record_list_date_1, "field 'saleRecordListDate1'", TextView.class);
        target.saleRecordListDate2 = Utils.findRequiredViewAsType(source, R.id.sale_record_list_date_2, "field 'saleRecordListDate2'", TextView.class);
        target.saleRecordListDate3 = Utils.findRequiredViewAsType(source, R.id.sale_record_list_date_3, "field 'saleRecordListDate3'", TextView.class);
        target.saleRecordListSoldCard = Utils.findRequiredViewAsType(source, R.id.sale_record_list_soldCard, "field 'saleRecordListSoldCard'", TextView.class);
        target.saleRecordListMoney = Utils.findRequiredViewAsType(source, R.id.sale_record_list_money, "field 'saleRecordListMoney'", TextView.class);
        target.saleRecordList = Utils.findRequiredViewAsType(source, R.id.sale_record_list, "field 'saleRecordList'", EmptyRecyclerView.class);
        target.saleRecordListRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sale_record_list_RefreshLayout, "field 'saleRecordListRefreshLayout'", TwinklingRefreshLayout.class);

        dateClickView = Utils.findRequiredView(source, R.id.sale_record_list_date, "method 'onClick'");
        // DebouncingOnClickListener calls doClick, which passes the clicked view on so the
        // fragment's switch on its id chooses the action.
        dateClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        moneyClickView = Utils.findRequiredView(source, R.id.sale_record_list_money_ll, "method 'onClick'");
        moneyClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        NSaleRecordListFragment target = this.target;
        // Clearing target first makes a second unbind hit this check instead of touching views a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.saleRecordListDate1 = null;
        target.saleRecordListDate2 = null;
        target.saleRecordListDate3 = null;
        target.saleRecordListSoldCard = null;
        target.saleRecordListMoney = null;
        target.saleRecordList = null;
        target.saleRecordListRefreshLayout = null;

        dateClickView.setOnClickListener(null);
        dateClickView = null;

        moneyClickView.setOnClickListener(null);
        moneyClickView = null;
    }
}
