/*
 * Binds seven buttons from the layout into TestCrackInterfaceActivity's fields and nulls them
 * again on unbind. No click listeners are attached here, so any button behaviour must be set
 * elsewhere.
 */
package net.welrelia.tongxinbang.ui.activity.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class TestCrackInterfaceActivity_ViewBinding implements Unbinder {
  private TestCrackInterfaceActivity target;

  @UiThread
  public TestCrackInterfaceActivity_ViewBinding(TestCrackInterfaceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view is not a Button, so the layout
    // must contain all seven.
    target.crackButton = Utils.findRequiredViewAsType(source, R.id.crack_button, "field 'crackButton'", Button.class);
    target.crack_button2 = Utils.findRequiredViewAsType(source, R.id.crack_button2, "field 'crack_button2'", Button.class);
    target.crack_button3 = Utils.findRequiredViewAsType(source, R.id.crack_button3, "field 'crack_button3'", Button.class);
    target.crack_button4 = Utils.findRequiredViewAsType(source, R.id.crack_button4, "field 'crack_button4'", Button.class);
    target.crack_button5 = Utils.findRequiredViewAsType(source, R.id.crack_button5, "field 'crack_button5'", Button.class);
    target.crack_button6 = Utils.findRequiredViewAsType(source, R.id.crack_button6, "field 'crack_button6'", Button.class);
    target.crack_button7 = Utils.findRequiredViewAsType(source, R.id.crack_button7, "field 'crack_button7'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestCrackInterfaceActivity target = this.target;
    // target is nulled on the first call, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.crackButton = null;
    target.crack_button2 = null;
    target.crack_button3 = null;
    target.crack_button4 = null;
    target.crack_button5 = null;
    target.crack_button6 = null;
    target.crack_button7 = null;
  }
}
