/*
 * Lets the user pick a Bluetooth device and returns its address to the calling activity. onCreate
 * registers a receiver for device-found broadcasts and builds an adapter over one shared list. It
 * then either asks the system to enable Bluetooth, checking again once that request succeeds, or
 * fills the list with bonded devices. The search button starts discovery and shows a loading
 * dialog, which the first found device dismisses. Tapping a row finishes the activity with that
 * device's address in the "btAddress" extra.
 */
package net.welrelia.tongxinbang.ui.activity.test;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.http.ProgressCancelListener;
import net.welrelia.tongxinbang.ui.adapter.MenuAdapter;
import net.welrelia.tongxinbang.ui.dialog.SimpleLoadDialog;
import net.welrelia.tongxinbang.ui.listener.OnItemClickListener;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;
import net.welrelia.tongxinbang.ui.widget.DividerItemDecoration;
import net.welrelia.tongxinbang.utils.ToastUtils;

public class BluetoothDeviceListActivity extends BaseActivity {

    @BindView(R.id.bluetooth_device_search)
    Button bluetooth_device_search;
    @BindView(R.id.bluetooth_device_RecyclerView)
    EmptyRecyclerView bluetooth_device_RecyclerView;

    private BluetoothReceiver bluetoothReceiver;
    private Context context;
    private SimpleLoadDialog loadDialog;
    /**
     * Shared by the adapter, the receiver and the click listener; it is changed in place, so the
     * adapter must be notified after each change or rows and positions drift apart.
     */
    private List<BluetoothDevice> list = new ArrayList<BluetoothDevice>();
    private MenuAdapter<BluetoothDevice> deviceAdapter;
    private BluetoothAdapter bluetoothAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("");
        setContentLayout(R.layout.activity_bluetooth_device);
        context = this;
        //注册蓝牙搜索广播接收者
        IntentFilter intent = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // The filter passes only ACTION_FOUND; the receiver stays registered until onDestroy
        // unregisters it.
        bluetoothReceiver = new BluetoothReceiver();
        registerReceiver(bluetoothReceiver, intent);

        // The cancel callback does nothing, so dismissing the dialog this way leaves a running
        // discovery going.
        loadDialog = new SimpleLoadDialog(context, new ProgressCancelListener() {
            @Override
            public void onCancel() {

            }
        }, true);
        bluetooth_device_RecyclerView.setLayoutManager(new LinearLayoutManager(context));
        bluetooth_device_RecyclerView.setHasFixedSize(true);
        View view = LayoutInflater.from(context).inflate(R.layout.empty_view, null);
        bluetooth_device_RecyclerView.setEmptyView(view);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, 1);
        itemDecoration.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.divider_line));
        bluetooth_device_RecyclerView.addItemDecoration(itemDecoration);
        // The adapter keeps the same list instance, so later additions and clears in this class
        // show up after a notify call.
        deviceAdapter = new MenuAdapter<BluetoothDevice>(list) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_1;
            }

            @Override
            public void bindData(VH holder, BluetoothDevice data, int position) {
                TextView textView = (TextView) holder.findView(R.id.item_1_text);
                textView.setText(data.getName() + "" + data.getAddress());
            }
        };
        // Attached before setAdapter so the first rendered rows already respond to taps.
        deviceAdapter.setOnItemClickListener(itemClickListener);
        bluetooth_device_RecyclerView.setAdapter(deviceAdapter);

        // Null when the device has no Bluetooth; each later use is behind a null check, and
        // loadBondedDevices runs only after checkBluetoothState has checked it.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        checkBluetoothState();
    }

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, View v) {
            // The position indexes the same list the adapter draws, so a row maps straight to its
            // device.
            String address = list.get(position).getAddress();
            // An empty address leaves the activity open with no result set.
            if (!TextUtils.isEmpty(address)) {
                Intent intent = new Intent();
                intent.putExtra("btAddress", address);
                // The caller reads the address from "btAddress" in its onActivityResult.
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    @Override
    public void initView2() {

    }

    @OnClick({R.id.bluetooth_device_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bluetooth_device_search:
                if (bluetoothAdapter != null) {
                    if (bluetoothAdapter.isEnabled()) {
                        // Discovery starts only when none is running, so repeated taps during a
                        // scan neither restart it nor show the dialog again.
                        if (!bluetoothAdapter.isDiscovering()) {
                            bluetoothAdapter.startDiscovery();
                            loadDialog.show();
                        }
                    } else {
                        ToastUtils.toast("请开启蓝牙功能");
                    }
                } else {
                    ToastUtils.toast("不支持蓝牙功能");
                }
                break;
        }
    }

    /**
     * Runs from onCreate and again after a successful enable request, so bonded devices load once
     * Bluetooth is on.
     */
    private void checkBluetoothState() {
        if (bluetoothAdapter != null) { //设备支持蓝牙
            if (!bluetoothAdapter.isEnabled()) { //检测是否已经打开了蓝牙设备
                Logger.d("蓝牙功能没有打开");
                // 提示用户打开蓝牙
                requestEnableBluetooth();
            } else {
                loadBondedDevices();
            }
        } else {
            ToastUtils.toast("设备不支持蓝牙功能");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches requestEnableBluetooth; if the user declines, nothing happens and
        // the list stays empty.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                Logger.d("蓝牙功能打开了");
                checkBluetoothState();
            }
        }
    }

    /**
     * 蓝牙广播接收者
     */
    private class BluetoothReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Dismissed on the first found device rather than at the end of discovery; if no
                // device is found it stays up until dismissed elsewhere, such as in onBackPressed.
                loadDialog.dismiss();
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // BluetoothDevice equality compares addresses, so a device reported twice, or one
                // already listed as bonded, is not added again.
                if (!list.contains(device)) {
                    list.add(device);
                    // New devices are appended, so only the last position is announced as
                    // inserted.
                    deviceAdapter.notifyItemInserted(list.size() - 1);
                }
            }
        }
    }

    /**
     * 读取绑定过的设备
     */
    private void loadBondedDevices() { //读取已经配对好的设备
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        // The list is replaced only when at least one device is bonded; an empty set leaves the
        // current rows or the empty view.
        if (pairedDevices.size() > 0) {
            list.clear();
            for (BluetoothDevice device : pairedDevices) {
                list.add(device);
            }
            deviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 蓝牙不可用,提示用户打开蓝牙功能
     */
    private void requestEnableBluetooth() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Request code 0 is what onActivityResult checks to recheck the state.
        startActivityForResult(enableBtIntent, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (bluetoothAdapter != null) {
            // Stops a running scan when the user leaves with back, along with its dialog.
            bluetoothAdapter.cancelDiscovery();
        }
        loadDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate so the receiver does not outlive the activity.
        super.onDestroy();
        //注销
        unregisterReceiver(bluetoothReceiver);

    }
}
