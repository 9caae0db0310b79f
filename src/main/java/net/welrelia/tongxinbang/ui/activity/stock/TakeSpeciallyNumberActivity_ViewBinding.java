/*
 * Connects the activity's annotated fields to views in an inflated layout and routes clicks on
 * four views to its onViewClicked. The constructor looks up each required view by id, casts it to
 * the field's type, and keeps the four clickable views so unbind can later detach their listeners.
 * unbind clears the activity's fields and those listeners and may run only once; a second call
 * throws.
 */
package net.welrelia.tongxinbang.ui.activity.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import net.welrelia.tongxinbang.R;

public class TakeSpeciallyNumberActivity_ViewBinding implements Unbinder {
    /**
     * The target is set by the constructor and cleared by unbind, and null marks the bindings as
     * already released.
     */
    private TakeSpeciallyNumberActivity target;

    /**
     * These views are kept only so unbind can remove their click listeners; the buy view has no
     * matching field in the activity.
     */
    private View leftView;
    private View etCloseView;
    private View shoppingView;
    private View buyView;

    @UiThread
    public TakeSpeciallyNumberActivity_ViewBinding(final TakeSpeciallyNumberActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw when the id is absent from the layout or the view has a different
        // type; the quoted text names the field or method in that error.
        target.takeSpeciallyNumberList = Utils.findRequiredViewAsType(source, R.id.take_specially_number_list, "field 'takeSpeciallyNumberList'", RecyclerView.class);
        target.takeSpeciallyNumberRefreshLayout = Utils.findRequiredViewAsType(source, R.id.take_specially_number_RefreshLayout, "field 'takeSpeciallyNumberRefreshLayout'", TwinklingRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.titlebar_take_spec_number_left, "field 'titlebarTakeSpecNumberLeft' and method 'onViewClicked'");
        target.titlebarTakeSpecNumberLeft = Utils.castView(view, R.id.titlebar_take_spec_number_left, "field 'titlebarTakeSpecNumberLeft'", ImageView.class);
        leftView = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been processed, then forwards the click to the shared handler, which switches on the
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.titlebarTakeSpecNumberEt = Utils.findRequiredViewAsType(source, R.id.titlebar_take_spec_number_et, "field 'titlebarTakeSpecNumberEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.titlebar_take_spec_number_et_close, "field 'titlebarTakeSpecNumberEtClose' and method 'onViewClicked'");
        target.titlebarTakeSpecNumberEtClose = Utils.castView(view, R.id.titlebar_take_spec_number_et_close, "field 'titlebarTakeSpecNumberEtClose'", ImageView.class);
        etCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The search icon and the add button are bound as fields only; the activity sets their
        // click listeners itself.
        target.titlebarTakeSpecNumberSearch = Utils.findRequiredViewAsType(source, R.id.titlebar_take_spec_number_search, "field 'titlebarTakeSpecNumberSearch'", ImageView.class);
        target.titlebarTakeSpecNumberShoppingNumber = Utils.findRequiredViewAsType(source, R.id.titlebar_take_spec_number_shoppingNumber, "field 'titlebarTakeSpecNumberShoppingNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.titlebar_take_spec_number_shopping, "field 'titlebarTakeSpecNumberShopping' and method 'onViewClicked'");
        target.titlebarTakeSpecNumberShopping = Utils.castView(view, R.id.titlebar_take_spec_number_shopping, "field 'titlebarTakeSpecNumberShopping'", RelativeLayout.class);
        shoppingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.takeSpeciallyNumberAdd = Utils.findRequiredViewAsType(source, R.id.take_specially_number_add, "field 'takeSpeciallyNumberAdd'", Button.class);
        // This view is bound for its click alone, so the description names only the method.
        view = Utils.findRequiredView(source, R.id.take_specially_number_buy, "method 'onViewClicked'");
        buyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TakeSpeciallyNumberActivity target = this.target;
        // This guards against a second unbind after target has been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.takeSpeciallyNumberList = null;
        target.takeSpeciallyNumberRefreshLayout = null;
        target.titlebarTakeSpecNumberLeft = null;
        target.titlebarTakeSpecNumberEt = null;
        target.titlebarTakeSpecNumberEtClose = null;
        target.titlebarTakeSpecNumberSearch = null;
        target.titlebarTakeSpecNumberShoppingNumber = null;
        target.titlebarTakeSpecNumberShopping = null;
        target.takeSpeciallyNumberAdd = null;

        // Removing the listeners drops the anonymous classes' captured reference to target, so the
        // views no longer hold the activity.
        leftView.setOnClickListener(null);
        leftView = null;
        etCloseView.setOnClickListener(null);
        etCloseView = null;
        shoppingView.setOnClickListener(null);
        shoppingView = null;
        buyView.setOnClickListener(null);
        buyView = null;
    }
}
