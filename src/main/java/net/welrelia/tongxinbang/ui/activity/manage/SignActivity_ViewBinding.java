/*
 * Looks up the five views of SignActivity in the given root view and stores them in its bound
 * fields, and unbind clears them again. Each lookup goes through ButterKnife's
 * findRequiredViewAsType, which fails if a view with that id is missing or of another type.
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

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target, View source) {
    this.target = target;

    target.sign_text = Utils.findRequiredViewAsType(source, R.id.sign_text, "field 'sign_text'", TextView.class);
    target.sign_WebView = Utils.findRequiredViewAsType(source, R.id.sign_WebView, "field 'sign_WebView'", WebView.class);
    target.sign_submit = Utils.findRequiredViewAsType(source, R.id.sign_submit, "field 'sign_submit'", Button.class);
    target.sign_reset = Utils.findRequiredViewAsType(source, R.id.sign_reset, "field 'sign_reset'", Button.class);
    target.sign_back = Utils.findRequiredViewAsType(source, R.id.sign_back, "field 'sign_back'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be collected even if the activity instance is still
    // referenced.
    target.sign_text = null;
    target.sign_WebView = null;
    target.sign_submit = null;
    target.sign_reset = null;
    target.sign_back = null;
  }
}
