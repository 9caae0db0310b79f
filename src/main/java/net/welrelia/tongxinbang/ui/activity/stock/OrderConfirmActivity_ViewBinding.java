/*
 * Wires the order confirmation screen's views into OrderConfirmActivity and later releases them.
 * The constructor looks up eleven views by id and assigns them to the activity's fields. It then
 * attaches debounced click listeners to the address row and the three payment-way rows, all
 * forwarding to the activity's single onViewClicked(View). unbind must be called once, after the
 * constructor, to null those fields and detach the four listeners.
 */
package net.welrelia.tongxinbang.ui.activity.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;

/**
 * Keeps the target and the four clickable rows so that unbind can detach exactly the listeners the
 * constructor attached.
 */
public class OrderConfirmActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    private OrderConfirmActivity target;

    /**
     * These row views are not handed to the activity; they are held only so unbind can remove
     * their listeners.
     */
    private View addressView;
    private View payWay1View;
    private View payWay2View;
    private View payWay3View;

    @UiThread
    public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
        this.target = target;

        View view;
        target.orderConfirmName = Utils.findRequiredViewAsType(source, R.id.order_confirm_name, "field 'orderConfirmName'", TextView.class);
        target.orderConfirmPhone = Utils.findRequiredViewAsType(source, R.id.order_confirm_phone, "field 'orderConfirmPhone'", TextView.class);
        target.orderConfirmAddress = Utils.findRequiredViewAsType(source, R.id.order_confirm_address, "field 'orderConfirmAddress'", TextView.class);
        target.orderConfirmContentList = Utils.findRequiredViewAsType(source, R.id.order_confirm_content_list, "field 'orderConfirmContentList'", EmptyRecyclerView.class);
        target.orderConfirmPayWay1Iv = Utils.findRequiredViewAsType(source, R.id.order_confirm_payWay_1_iv, "field 'orderConfirmPayWay1Iv'", ImageView.class);
        target.orderConfirmPayWay2Iv = Utils.findRequiredViewAsType(source, R.id.order_confirm_payWay_2_iv, "field 'orderConfirmPayWay2Iv'", ImageView.class);
        target.orderConfirmPayWay3Iv = Utils.findRequiredViewAsType(source, R.id.order_confirm_payWay_3_iv, "field 'orderConfirmPayWay3Iv'", ImageView.class);
        target.orderConfirmRemark = Utils.findRequiredViewAsType(source, R.id.order_confirm_remark, "field 'orderConfirmRemark'", EditText.class);
        target.orderConfirmTotalCount = Utils.findRequiredViewAsType(source, R.id.order_confirm_totalCount, "field 'orderConfirmTotalCount'", TextView.class);
        target.orderConfirmTotalMoney = Utils.findRequiredViewAsType(source, R.id.order_confirm_totalMoney, "field 'orderConfirmTotalMoney'", TextView.class);
        target.orderConfirmSubmit = Utils.findRequiredViewAsType(source, R.id.order_confirm_submit, "field 'orderConfirmSubmit'", Button.class);
        // The four clickable rows share one handler, so onViewClicked must tell them apart by
        // v.getId(). The quoted string names that method in the error raised when the id is
        // missing.
        view = Utils.findRequiredView(source, R.id.order_confirm_address_ll, "method 'onViewClicked'");
        addressView = view;
        // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs,
        // which guards against a double tap firing the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The anonymous listener captures target, which is why unbind must clear it from
                // the view.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_confirm_payWay_1, "method 'onViewClicked'");
        payWay1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_confirm_payWay_2, "method 'onViewClicked'");
        payWay2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_confirm_payWay_3, "method 'onViewClicked'");
        payWay3View = view;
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
        // The field is read into a local and nulled first, so a second unbind call hits the null
        // check and throws instead of clearing twice.
        OrderConfirmActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the view tree, so the activity
        // must not use them after unbind.
        target.orderConfirmName = null;
        target.orderConfirmPhone = null;
        target.orderConfirmAddress = null;
        target.orderConfirmContentList = null;
        target.orderConfirmPayWay1Iv = null;
        target.orderConfirmPayWay2Iv = null;
        target.orderConfirmPayWay3Iv = null;
        target.orderConfirmRemark = null;
        target.orderConfirmTotalCount = null;
        target.orderConfirmTotalMoney = null;
        target.orderConfirmSubmit = null;

        // Removing each listener breaks the view-to-activity reference held by the anonymous
        // listeners before the row fields themselves are dropped.
        addressView.setOnClickListener(null);
        addressView = null;
        payWay1View.setOnClickListener(null);
        payWay1View = null;
        payWay2View.setOnClickListener(null);
        payWay2View = null;
        payWay3View.setOnClickListener(null);
        payWay3View = null;
    }
}
