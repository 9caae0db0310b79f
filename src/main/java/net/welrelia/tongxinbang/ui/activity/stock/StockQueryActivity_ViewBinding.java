/*
 * Connects the four view fields of StockQueryActivity to views found by id inside a source view,
 * and clears them again on unbind. The constructor looks up each id with findRequiredViewAsType,
 * which checks the view is present and of the given type. unbind may run only once per binding,
 * because it drops its stored target.
 */
package net.welrelia.tongxinbang.ui.activity.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;

public class StockQueryActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; the null value marks the bindings as cleared.
     */
    private StockQueryActivity target;

    @UiThread
    public StockQueryActivity_ViewBinding(StockQueryActivity target, View source) {
        this.target = target;

        target.stockQueryList = Utils.findRequiredViewAsType(source, R.id.stock_query_list, "field 'stockQueryList'", EmptyRecyclerView.class);
        target.stockQueryRefreshLayout = Utils.findRequiredViewAsType(source, R.id.stock_query_RefreshLayout, "field 'stockQueryRefreshLayout'", TwinklingRefreshLayout.class);
        target.stock_query_total = Utils.findRequiredViewAsType(source, R.id.stock_query_total, "field 'stock_query_total'", TextView.class);
        target.stock_query_money = Utils.findRequiredViewAsType(source, R.id.stock_query_money, "field 'stock_query_money'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StockQueryActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields removes the activity's references to its views after unbinding.
        target.stockQueryList = null;
        target.stockQueryRefreshLayout = null;
        target.stock_query_total = null;
        target.stock_query_money = null;
    }
}
