/*
 * On construction, looks up the activity's detail container by id and assigns it to the target's
 * field. unbind nulls that field. unbind can succeed only once, because it clears target before
 * returning.
 */
package net.welrelia.tongxinbang.ui.activity.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class StockOrderDetailActivity_ViewBinding implements Unbinder {
    private StockOrderDetailActivity target;

    @UiThread
    public StockOrderDetailActivity_ViewBinding(StockOrderDetailActivity target, View source) {
        this.target = target;

        target.stockOrderDetailLl = Utils.findRequiredViewAsType(source, R.id.stock_order_detail_ll, "field 'stockOrderDetailLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StockOrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target here makes a second unbind hit the check above and throw.
        this.target = null;

        target.stockOrderDetailLl = null;
    }
}
