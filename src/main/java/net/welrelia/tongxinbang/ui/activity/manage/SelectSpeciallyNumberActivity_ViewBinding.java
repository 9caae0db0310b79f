/*
 * Binds the views of the premium number screen into SelectSpeciallyNumberActivity's fields and
 * sends clicks on the back icon and the search clear icon to its onViewClick method. The
 * constructor looks up every view as required, so a missing or wrongly typed view fails at once.
 * unbind nulls each field it set, removes both click listeners and refuses to run a second time.
 * Between the two calls the activity's bound fields stay valid.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import net.welrelia.tongxinbang.R;

public class SelectSpeciallyNumberActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by the first unbind call, which is how a second call is detected.
     */
    private SelectSpeciallyNumberActivity target;

    /**
     * Both clickable views are kept here so their listeners can be detached in unbind after the
     * activity's fields are nulled.
     */
    private View leftView;
    private View etCloseView;

    @UiThread
    public SelectSpeciallyNumberActivity_ViewBinding(final SelectSpeciallyNumberActivity target, View source) {
        this.target = target;

        View view;
        target.selectSpeciallyNumberGridView = Utils.findRequiredViewAsType(source, R.id.select_specially_number_GridView, "field 'selectSpeciallyNumberGridView'", GridView.class);
        target.selSpeNumberRefreshLayout = Utils.findRequiredViewAsType(source, R.id.select_specially_number_RefreshLayout, "field 'selSpeNumberRefreshLayout'", TwinklingRefreshLayout.class);
        target.selectSpeciallyNumberNext = Utils.findRequiredViewAsType(source, R.id.select_specially_number_next, "field 'selectSpeciallyNumberNext'", Button.class);
        // Views that carry a click handler are fetched as plain Views first, so the same reference
        // serves for the typed field and for the listener.
        view = Utils.findRequiredView(source, R.id.titlebar_sel_number_card_left, "field 'titlebarSelNumberCardLeft' and method 'onViewClick'");
        target.titlebarSelNumberCardLeft = Utils.castView(view, R.id.titlebar_sel_number_card_left, "field 'titlebarSelNumberCardLeft'", ImageView.class);
        leftView = view;
        // Both listeners call the same onViewClick; the activity tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.titlebarSelNumberCardEt = Utils.findRequiredViewAsType(source, R.id.titlebar_sel_number_card_et, "field 'titlebarSelNumberCardEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.titlebar_sel_number_card_et_close, "field 'titlebarSelNumberCardEtClose' and method 'onViewClick'");
        target.titlebarSelNumberCardEtClose = Utils.castView(view, R.id.titlebar_sel_number_card_et_close, "field 'titlebarSelNumberCardEtClose'", ImageView.class);
        etCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // The search icon is only bound here; its click handling is set up by the activity itself.
        target.titlebarSelNumberCardSearch = Utils.findRequiredViewAsType(source, R.id.titlebar_sel_number_card_search, "field 'titlebarSelNumberCardSearch'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectSpeciallyNumberActivity target = this.target;
        // Throws on a repeated unbind rather than nulling fields of an activity already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.selectSpeciallyNumberGridView = null;
        target.selSpeNumberRefreshLayout = null;
        target.selectSpeciallyNumberNext = null;
        target.titlebarSelNumberCardLeft = null;
        target.titlebarSelNumberCardEt = null;
        target.titlebarSelNumberCardEtClose = null;
        target.titlebarSelNumberCardSearch = null;

        // Listeners are removed before the references are dropped, so neither view can call back
        // into the released activity.
        leftView.setOnClickListener(null);
        leftView = null;
        etCloseView.setOnClickListener(null);
        etCloseView = null;
    }
}
