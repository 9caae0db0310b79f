/*
 * Binds Sign2Activity's five view fields to views found by id in the given root view.
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind clears the same
 * five fields and drops the target, so a later unbind throws IllegalStateException.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class Sign2Activity_ViewBinding implements Unbinder {
    private Sign2Activity target;

    @UiThread
    public Sign2Activity_ViewBinding(Sign2Activity target, View source) {
        // The target is kept so that unbind knows which activity's fields to clear.
        this.target = target;

        target.sign_text = Utils.findRequiredViewAsType(source, R.id.sign_text, "field 'sign_text'", TextView.class);
        target.sign_WebView = Utils.findRequiredViewAsType(source, R.id.sign_WebView, "field 'sign_WebView'", WebView.class);
        target.sign_submit = Utils.findRequiredViewAsType(source, R.id.sign_submit, "field 'sign_submit'", Button.class);
        target.sign_reset = Utils.findRequiredViewAsType(source, R.id.sign_reset, "field 'sign_reset'", Button.class);

        target.sign_back = Utils.findRequiredViewAsType(source, R.id.sign_back, "field 'sign_back'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        Sign2Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind call fails at the check
        // above.
        this.target = null;

        target.sign_text = null;
        target.sign_WebView = null;
        target.sign_submit = null;
        target.sign_reset = null;
        target.sign_back = null;
    }
}
