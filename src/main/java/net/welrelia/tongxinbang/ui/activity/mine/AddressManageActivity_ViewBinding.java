/*
 * Looks up the address list view by id in the source view and stores it in the activity's field,
 * failing if the view is missing or of another type. unbind nulls that field and the stored
 * target; calling it again throws because the target is already gone.
 */
package net.welrelia.tongxinbang.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;

public class AddressManageActivity_ViewBinding implements Unbinder {
  private AddressManageActivity target;

  @UiThread
  public AddressManageActivity_ViewBinding(AddressManageActivity target, View source) {
    this.target = target;

    target.addressManageList = Utils.findRequiredViewAsType(source, R.id.address_manage_list, "field 'addressManageList'", EmptyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressManageList = null;
  }
}
