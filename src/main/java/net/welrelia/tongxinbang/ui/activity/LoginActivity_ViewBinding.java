/*
 * Binds LoginActivity's view fields to views found under the given root and sends clicks on the
 * server-settings view to LoginActivity.onClick through a debouncing listener. unbind clears every
 * field set here and detaches that listener, and it can succeed only once per binding.
 */
package net.welrelia.tongxinbang.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View serverSettingsView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted text names the field in that error.
    target.login_username_et = Utils.findRequiredViewAsType(source, R.id.login_username_et, "field 'login_username_et'", EditText.class);
    target.login_pwd_et = Utils.findRequiredViewAsType(source, R.id.login_pwd_et, "field 'login_pwd_et'", EditText.class);
    target.login_button = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'login_button'", Button.class);
    target.login_forget_pwd = Utils.findRequiredViewAsType(source, R.id.login_forget_pwd, "field 'login_forget_pwd'", TextView.class);
    target.login_serverSettings_ll = Utils.findRequiredViewAsType(source, R.id.login_serverSettings_ll, "field 'login_serverSettings_ll'", LinearLayout.class);
    target.login_server_tv = Utils.findRequiredViewAsType(source, R.id.login_server_tv, "field 'login_server_tv'", TextView.class);
    target.login_showVersion = Utils.findRequiredViewAsType(source, R.id.login_showVersion, "field 'login_showVersion'", TextView.class);
    target.toRegister=Utils.findRequiredViewAsType(source, R.id.toRegister, "field 'toRegister'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_serverSettings, "method 'onClick'");
    serverSettingsView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so onClick sees one
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login_username_et = null;
    target.login_pwd_et = null;
    target.login_button = null;
    target.login_forget_pwd = null;
    target.login_serverSettings_ll = null;
    target.login_server_tv = null;
    target.login_showVersion = null;
    target.toRegister=null;

    // Removing the listener stops the view from keeping a reference to the activity.
    serverSettingsView.setOnClickListener(null);
    serverSettingsView = null;
  }
}
