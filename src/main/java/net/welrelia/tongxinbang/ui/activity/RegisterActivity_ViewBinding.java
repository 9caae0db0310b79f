/*
 * ButterKnife binding for `RegisterActivity`. The constructor looks up each required view by id in
 * `source`, checks its type and assigns it to the matching field on the activity. `unbind` sets
 * those fields back to null and drops the activity reference. Calling `unbind` a second time
 * throws `IllegalStateException`.
 */
package net.welrelia.tongxinbang.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phoneText, "field 'phoneText'", EditText.class);
    target.codeText = Utils.findRequiredViewAsType(source, R.id.codeText, "field 'codeText'", EditText.class);
    target.getCode = Utils.findRequiredViewAsType(source, R.id.getCode, "field 'getCode'", Button.class);
    target.setPwd = Utils.findRequiredViewAsType(source, R.id.setPwd, "field 'setPwd'", EditText.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
    target.button_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'button_back'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A null target means unbind already ran once, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneText = null;
    target.codeText = null;
    target.getCode = null;
    target.setPwd = null;
    target.next = null;
    target.button_back = null;
  }
}
