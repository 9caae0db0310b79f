/*
 * Binds ForgetPwdActivity's username, code and password inputs and its send-code and reset buttons
 * to the matching fields by resource id; each lookup fails if the view is absent or has another
 * type. unbind first takes the target and nulls the stored reference, then clears all five fields.
 * Calling it twice therefore throws IllegalStateException instead of clearing the fields again.
 */
package net.welrelia.tongxinbang.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
    this.target = target;

    target.forgetUsernameEt = Utils.findRequiredViewAsType(source, R.id.forget_username_et, "field 'forgetUsernameEt'", EditText.class);
    target.forgetCodeEt = Utils.findRequiredViewAsType(source, R.id.forget_code_et, "field 'forgetCodeEt'", EditText.class);
    target.forgetSendCode = Utils.findRequiredViewAsType(source, R.id.forget_send_code, "field 'forgetSendCode'", Button.class);
    target.forgetPwdEt = Utils.findRequiredViewAsType(source, R.id.forget_pwd_et, "field 'forgetPwdEt'", EditText.class);
    target.forgetReset = Utils.findRequiredViewAsType(source, R.id.forget_reset, "field 'forgetReset'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forgetUsernameEt = null;
    target.forgetCodeEt = null;
    target.forgetSendCode = null;
    target.forgetPwdEt = null;
    target.forgetReset = null;
  }
}
