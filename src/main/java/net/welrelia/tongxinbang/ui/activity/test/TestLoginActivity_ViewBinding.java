/*
 * Assigns the two EditText fields and the Button field of a TestLoginActivity from its layout by
 * id. It also routes clicks on the login button to onClick through a debouncing listener. unbind
 * clears those fields and the listener, and it may be called only once.
 */
package net.welrelia.tongxinbang.ui.activity.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class TestLoginActivity_ViewBinding implements Unbinder {
  private TestLoginActivity target;

  private View loginButtonView;

  @UiThread
  public TestLoginActivity_ViewBinding(final TestLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not an EditText, so the
    // layout must provide both ids with that type.
    target.testLoginUsername = Utils.findRequiredViewAsType(source, R.id.test_login_username, "field 'testLoginUsername'", EditText.class);
    target.testLoginPwd = Utils.findRequiredViewAsType(source, R.id.test_login_pwd, "field 'testLoginPwd'", EditText.class);
    // The button view is looked up once and used for both the typed field and the listener.
    // castView checks that the view is a Button.
    view = Utils.findRequiredView(source, R.id.test_login_button, "field 'testLoginButton' and method 'onClick'");
    target.testLoginButton = Utils.castView(view, R.id.test_login_button, "field 'testLoginButton'", Button.class);
    // The view is kept here so that unbind can remove the listener even after the activity's field
    // has been nulled.
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local before this.target is cleared, so the activity's fields can
    // still be nulled after the binding marks itself unbound; a second call finds null and throws.
    TestLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.testLoginUsername = null;
    target.testLoginPwd = null;
    target.testLoginButton = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
