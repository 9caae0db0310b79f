/*
 * Connects RealNameSimpleActivity's three view fields to the views with matching ids inside a
 * source view, and clears them again in unbind. The constructor fills the fields as soon as it
 * runs, so the source view must already contain the layout. unbind may run only once: it nulls
 * target, and a second call throws IllegalStateException.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class RealNameSimpleActivity_ViewBinding implements Unbinder {
    private RealNameSimpleActivity target;

    @UiThread
    public RealNameSimpleActivity_ViewBinding(RealNameSimpleActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view is not of the given class,
        // and the quoted field name appears in that error.
        target.realNameSimpleEt = Utils.findRequiredViewAsType(source, R.id.realName_simple_et, "field 'realNameSimpleEt'", EditText.class);
        target.realNameSimpleNext = Utils.findRequiredViewAsType(source, R.id.realName_simple_next, "field 'realNameSimpleNext'", Button.class);
        target.realNameSimpleEtClose = Utils.findRequiredViewAsType(source, R.id.realName_simple_et_close,"field 'realNameSimpleEtClose'",ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RealNameSimpleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind hits the check above instead
        // of touching the activity again.
        this.target = null;

        target.realNameSimpleEt = null;
        target.realNameSimpleNext = null;
        target.realNameSimpleEtClose = null;

    }
}
