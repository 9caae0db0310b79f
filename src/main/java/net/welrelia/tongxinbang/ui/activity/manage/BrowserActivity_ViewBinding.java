/*
 * Fills the seven view fields of BrowserActivity from a source view by resource id, and unbind
 * clears them again.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class BrowserActivity_ViewBinding implements Unbinder {
    private BrowserActivity target;

    @UiThread
    public BrowserActivity_ViewBinding(BrowserActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.browser_webView, "field 'webView'", WebView.class);
        target.browser_progress = Utils.findRequiredViewAsType(source, R.id.browser_progress, "field 'browser_progress'", ProgressBar.class);
        target.titlebar_browser_left = Utils.findRequiredViewAsType(source, R.id.titlebar_browser_left, "field 'titlebar_browser_left'", ImageView.class);
        target.titlebar_browser_left2 = Utils.findRequiredViewAsType(source, R.id.titlebar_browser_left2, "field 'titlebar_browser_left2'", ImageView.class);
        target.titlebar_browser_middle = Utils.findRequiredViewAsType(source, R.id.titlebar_browser_middle, "field 'titlebar_browser_middle'", TextView.class);
        target.img_share = Utils.findRequiredViewAsType(source, R.id.titlebar_browser_right, "field 'img_share'", ImageView.class);
        target.jieping = Utils.findRequiredViewAsType(source, R.id.jieping, "field 'jieping'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrowserActivity target = this.target;
        // A second unbind throws because the first one set target to null; nulling the fields
        // releases the activity's hold on its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.browser_progress = null;
        target.titlebar_browser_left = null;
        target.titlebar_browser_left2 = null;
        target.titlebar_browser_middle = null;
        target.img_share = null;
        target.jieping = null;
    }
}
