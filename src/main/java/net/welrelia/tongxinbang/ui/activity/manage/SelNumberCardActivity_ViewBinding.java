/*
 * Binds the views of a number-selection screen from a root view into the fields of a
 * SelNumberCardActivity and wires the search box's clear icon to its onViewClicked method. The
 * constructor does all lookups and listener wiring at once. unbind is the counterpart: it nulls
 * every field it set and detaches the click listener, so it may run only once per binding.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import net.welrelia.tongxinbang.R;

public class SelNumberCardActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind call, which uses it as the "already
     * cleared" flag.
     */
    private SelNumberCardActivity target;

    /**
     * Kept so unbind can remove the click listener from this exact view after the activity's field
     * has been nulled.
     */
    private View etCloseView;

    @UiThread
    public SelNumberCardActivity_ViewBinding(final SelNumberCardActivity target, View source) {
        this.target = target;

        View view;
        target.titlebarSelNumberCardLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_sel_number_card_left, "field 'titlebarSelNumberCardLeft'", ImageView.class);
        target.titlebarSelNumberCardEt = Utils.findRequiredViewAsType(source, R.id.titlebar_sel_number_card_et, "field 'titlebarSelNumberCardEt'", EditText.class);
        // The clear icon is fetched as a plain View first, because the same reference is needed
        // both for the typed field and for attaching the listener.
        view = Utils.findRequiredView(source, R.id.titlebar_sel_number_card_et_close, "field 'titlebarSelNumberCardEtClose' and method 'onViewClicked'");
        target.titlebarSelNumberCardEtClose = Utils.castView(view, R.id.titlebar_sel_number_card_et_close, "field 'titlebarSelNumberCardEtClose'", ImageView.class);
        etCloseView = view;
        // The debouncing listener forwards to the activity's onViewClicked with the clicked view,
        // so repeated taps in quick succession are not all delivered.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.titlebarSelNumberCardSearch = Utils.findRequiredViewAsType(source, R.id.titlebar_sel_number_card_search, "field 'titlebarSelNumberCardSearch'", ImageView.class);
        target.selNumberCardLeftMenu = Utils.findRequiredViewAsType(source, R.id.sel_number_card_left_menu, "field 'selNumberCardLeftMenu'", ExpandableListView.class);
        target.selNumberCardRightNext = Utils.findRequiredViewAsType(source, R.id.sel_number_card_right_next, "field 'selNumberCardRightNext'", Button.class);
        target.selNumberCardRightGridView = Utils.findRequiredViewAsType(source, R.id.sel_number_card_right_GridView, "field 'selNumberCardRightGridView'", GridView.class);
        target.selNumberCardRightRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sel_number_card_right_RefreshLayout, "field 'selNumberCardRightRefreshLayout'", TwinklingRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelNumberCardActivity target = this.target;
        // A second unbind throws instead of silently passing, because target was nulled on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebarSelNumberCardLeft = null;
        target.titlebarSelNumberCardEt = null;
        target.titlebarSelNumberCardEtClose = null;
        target.titlebarSelNumberCardSearch = null;
        target.selNumberCardLeftMenu = null;
        target.selNumberCardRightNext = null;
        target.selNumberCardRightGridView = null;
        target.selNumberCardRightRefreshLayout = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // back into the released activity.
        etCloseView.setOnClickListener(null);
        etCloseView = null;
    }
}
