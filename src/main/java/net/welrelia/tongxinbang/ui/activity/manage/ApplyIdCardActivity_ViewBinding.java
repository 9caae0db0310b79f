/*
 * ButterKnife binding for `ApplyIdCardActivity`. The constructor finds the required apply button
 * by id, checks its type and assigns it. `unbind` nulls that field and the target reference, and
 * it throws if called again.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class ApplyIdCardActivity_ViewBinding implements Unbinder {
  private ApplyIdCardActivity target;

  @UiThread
  public ApplyIdCardActivity_ViewBinding(ApplyIdCardActivity target, View source) {
    this.target = target;

    target.button_apply = Utils.findRequiredViewAsType(source, R.id.button_apply, "field 'button_apply'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyIdCardActivity target = this.target;
    // A second unbind finds the target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_apply = null;
  }
}
