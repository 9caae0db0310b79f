/*
 * Connects a SearchBtDeviceListDialog to its two device lists, the search row and the row's
 * progress bar. It looks up each view by id in the inflated layout and stores it in the dialog's
 * fields. No click listeners are set here, because the dialog wires the search row itself. unbind
 * clears the four fields once.
 */
package net.welrelia.tongxinbang.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;

public class SearchBtDeviceListDialog_ViewBinding implements Unbinder {
  private SearchBtDeviceListDialog target;

  @UiThread
  public SearchBtDeviceListDialog_ViewBinding(SearchBtDeviceListDialog target, View source) {
    this.target = target;

    // A missing id, or a view of another type, fails here with an exception naming the field.
    target.dialogBtDevicePairedList = Utils.findRequiredViewAsType(source, R.id.dialog_bt_device_paired_list, "field 'dialogBtDevicePairedList'", EmptyRecyclerView.class);
    target.dialogBtDeviceUnpairedList = Utils.findRequiredViewAsType(source, R.id.dialog_bt_device_unpaired_list, "field 'dialogBtDeviceUnpairedList'", EmptyRecyclerView.class);
    target.dialogBtDeviceSearch = Utils.findRequiredViewAsType(source, R.id.dialog_bt_device_search, "field 'dialogBtDeviceSearch'", RelativeLayout.class);
    target.dialogBtDeviceSearchProgressbar = Utils.findRequiredViewAsType(source, R.id.dialog_bt_device_search_progressbar, "field 'dialogBtDeviceSearchProgressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBtDeviceListDialog target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogBtDevicePairedList = null;
    target.dialogBtDeviceUnpairedList = null;
    target.dialogBtDeviceSearch = null;
    target.dialogBtDeviceSearchProgressbar = null;
  }
}
