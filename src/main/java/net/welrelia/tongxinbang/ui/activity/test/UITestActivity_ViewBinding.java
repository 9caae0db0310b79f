/*
 * Assigns the two RadioButton fields of a UITestActivity by id and forwards each button's
 * checked-state changes to the activity's onCheckedChanged. The button and its new state are
 * passed along. The views are also kept in this object so that unbind can clear their listeners
 * after nulling the activity's fields. A second unbind throws.
 */
package net.welrelia.tongxinbang.ui.activity.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class UITestActivity_ViewBinding implements Unbinder {
  private UITestActivity target;

  private View ui_rb_1View;

  private View ui_rb_2View;

  @UiThread
  public UITestActivity_ViewBinding(final UITestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView then checks the view is a
    // RadioButton before it is stored in the activity field.
    view = Utils.findRequiredView(source, R.id.ui_rb_1, "field 'ui_rb_1' and method 'onCheckedChanged'");
    target.ui_rb_1 = Utils.castView(view, R.id.ui_rb_1, "field 'ui_rb_1'", RadioButton.class);
    // ui_rb_1View keeps the view for unbind. The cast to CompoundButton that follows, where
    // setOnCheckedChangeListener is declared, cannot fail, because castView has already checked
    // that the view is a RadioButton.
    ui_rb_1View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckedChanged(button, checked);
      }
    });
    // The second radio button is bound the same way, reusing the local view variable.
    view = Utils.findRequiredView(source, R.id.ui_rb_2, "field 'ui_rb_2' and method 'onCheckedChanged'");
    target.ui_rb_2 = Utils.castView(view, R.id.ui_rb_2, "field 'ui_rb_2'", RadioButton.class);
    ui_rb_2View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckedChanged(button, checked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local before this.target is nulled; that null marks the binding as
    // used, so a repeat call throws.
    UITestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listeners are removed through the stored views rather than the activity fields, which
    // are already null at that point.
    target.ui_rb_1 = null;
    target.ui_rb_2 = null;

    ((CompoundButton) ui_rb_1View).setOnCheckedChangeListener(null);
    ui_rb_1View = null;
    ((CompoundButton) ui_rb_2View).setOnCheckedChangeListener(null);
    ui_rb_2View = null;
  }
}
