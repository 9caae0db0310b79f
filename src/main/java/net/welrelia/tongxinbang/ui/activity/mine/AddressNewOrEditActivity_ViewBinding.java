/*
 * Connects AddressNewOrEditActivity's annotated view fields to the views under a given root and
 * sends clicks on the region row to onViewClicked. unbind undoes both. Construction must happen
 * after the activity's layout is in place, because each required lookup throws if its id is
 * missing or has another view type. unbind may be called only once per instance.
 */
package net.welrelia.tongxinbang.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class AddressNewOrEditActivity_ViewBinding implements Unbinder {
  private AddressNewOrEditActivity target;

  /**
   * Kept only so unbind can detach the click listener it set.
   */
  private View areaView;

  @UiThread
  public AddressNewOrEditActivity_ViewBinding(final AddressNewOrEditActivity target, View source) {
    this.target = target;

    View view;
    target.addressNewOrEditName = Utils.findRequiredViewAsType(source, R.id.address_newOrEdit_name, "field 'addressNewOrEditName'", EditText.class);
    target.addressNewOrEditNumber = Utils.findRequiredViewAsType(source, R.id.address_newOrEdit_number, "field 'addressNewOrEditNumber'", EditText.class);
    target.addressNewOrEditArea = Utils.findRequiredViewAsType(source, R.id.address_newOrEdit_area, "field 'addressNewOrEditArea'", TextView.class);
    target.addressNewOrEditAddress = Utils.findRequiredViewAsType(source, R.id.address_newOrEdit_address, "field 'addressNewOrEditAddress'", EditText.class);
    target.addressNewOrEditCode = Utils.findRequiredViewAsType(source, R.id.address_newOrEdit_code, "field 'addressNewOrEditCode'", EditText.class);
    target.addressNewOrEditDefault = Utils.findRequiredViewAsType(source, R.id.address_newOrEdit_default, "field 'addressNewOrEditDefault'", CheckBox.class);
    target.addressNewOrEditSave = Utils.findRequiredViewAsType(source, R.id.address_newOrEdit_save, "field 'addressNewOrEditSave'", Button.class);
    view = Utils.findRequiredView(source, R.id.address_newOrEdit_area_ll, "method 'onViewClicked'");
    areaView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on a previous one, so a
    // quick double tap starts the loading task once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressNewOrEditActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails here instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressNewOrEditName = null;
    target.addressNewOrEditNumber = null;
    target.addressNewOrEditArea = null;
    target.addressNewOrEditAddress = null;
    target.addressNewOrEditCode = null;
    target.addressNewOrEditDefault = null;
    target.addressNewOrEditSave = null;

    // Removing the listener drops its reference to the activity through the target captured in the
    // constructor.
    areaView.setOnClickListener(null);
    areaView = null;
  }
}
