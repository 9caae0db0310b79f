/*
 * Binds the search button and the recycler view into BluetoothDeviceListActivity's fields and
 * routes button clicks to its onClick. unbind reverses this and may be called only once.
 */
package net.welrelia.tongxinbang.ui.activity.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;

public class BluetoothDeviceListActivity_ViewBinding implements Unbinder {
  private BluetoothDeviceListActivity target;

  /**
   * Kept so unbind can remove the listener from the same view after the activity field is cleared.
   */
  private View searchButtonView;

  @UiThread
  public BluetoothDeviceListActivity_ViewBinding(final BluetoothDeviceListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string only
    // feeds that error message.
    view = Utils.findRequiredView(source, R.id.bluetooth_device_search, "field 'bluetooth_device_search' and method 'onClick'");
    target.bluetooth_device_search = Utils.castView(view, R.id.bluetooth_device_search, "field 'bluetooth_device_search'", Button.class);
    searchButtonView = view;
    // The debouncing listener drops a second click that arrives before the first one's posted
    // reset, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.bluetooth_device_RecyclerView = Utils.findRequiredViewAsType(source, R.id.bluetooth_device_RecyclerView, "field 'bluetooth_device_RecyclerView'", EmptyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BluetoothDeviceListActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bluetooth_device_search = null;
    target.bluetooth_device_RecyclerView = null;

    // Clearing the listener drops the anonymous class's hold on the activity.
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
