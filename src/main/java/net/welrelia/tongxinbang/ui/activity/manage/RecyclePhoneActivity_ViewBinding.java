/*
 * Links RecyclePhoneActivity's recycle_phone_list field to its view in the given source, and
 * clears that field again when unbind is called, following ButterKnife's Unbinder contract.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class RecyclePhoneActivity_ViewBinding implements Unbinder {
  private RecyclePhoneActivity target;

  @UiThread
  public RecyclePhoneActivity_ViewBinding(RecyclePhoneActivity target, View source) {
    this.target = target;

    target.recycle_phone_list = Utils.findRequiredViewAsType(source, R.id.recycle_phone_list, "field 'recycle_phone_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclePhoneActivity target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_phone_list = null;
  }
}
