/*
 * Binds ShoppingCertActivity's four views and routes the pay button and the select-all row to its
 * onViewClicked(View). The constructor assigns the fields and attaches debounced listeners. unbind
 * is valid once: it nulls the fields and detaches both listeners so the views no longer reference
 * the activity.
 */
package net.welrelia.tongxinbang.ui.activity.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;

public class ShoppingCertActivity_ViewBinding implements Unbinder {
    private ShoppingCertActivity target;

    private View toPayView;
    private View selectAllView;

    @UiThread
    public ShoppingCertActivity_ViewBinding(final ShoppingCertActivity target, View source) {
        this.target = target;

        View view;
        target.shoppingCertList = Utils.findRequiredViewAsType(source, R.id.shopping_cert_list, "field 'shoppingCertList'", EmptyRecyclerView.class);
        target.shoppingCertSelectAll = Utils.findRequiredViewAsType(source, R.id.shopping_cert_selectAll, "field 'shoppingCertSelectAll'", ImageView.class);
        target.shoppingCertTotalCount = Utils.findRequiredViewAsType(source, R.id.shopping_cert_totalCount, "field 'shoppingCertTotalCount'", TextView.class);
        target.shoppingCertTotalMoney = Utils.findRequiredViewAsType(source, R.id.shopping_cert_totalMoney, "field 'shoppingCertTotalMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.shopping_cert_toPay, "method 'onViewClicked'");
        toPayView = view;
        // The listener is debounced, so quick repeated taps on the pay button are dropped instead
        // of each starting an order screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The select-all row shares the same handler, which tells it apart by its id.
        view = Utils.findRequiredView(source, R.id.shopping_cert_selectAll_ll, "method 'onViewClicked'");
        selectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target before clearing makes a repeated unbind throw rather than act on released
        // views.
        ShoppingCertActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shoppingCertList = null;
        target.shoppingCertSelectAll = null;
        target.shoppingCertTotalCount = null;
        target.shoppingCertTotalMoney = null;

        // The listeners hold the activity through the captured target, so they are removed before
        // the view references are dropped.
        toPayView.setOnClickListener(null);
        toPayView = null;
        selectAllView.setOnClickListener(null);
        selectAllView = null;
    }
}
