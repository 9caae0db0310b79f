/*
 * Lets the user pick a Bluetooth device from two lists, bonded and not bonded, and reports the
 * chosen address to a listener. onViewCreated builds both lists, registers a receiver for
 * discovery results and wires the search button. onResume then fills the bonded list from the
 * adapter. BluetoothReceiver takes the discovery results and sorts each device into one of the two
 * lists. Turning Bluetooth on goes through a system request, whose answer comes back in
 * onActivityResult. The receiver stays registered until onDestroy, while discovery is cancelled
 * when an item is chosen and when the dialog is dismissed.
 */
package net.welrelia.tongxinbang.ui.dialog;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.ui.adapter.MenuAdapter;
import net.welrelia.tongxinbang.ui.listener.NoDoubleClickListener;
import net.welrelia.tongxinbang.ui.listener.OnItemClickListener;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;
import net.welrelia.tongxinbang.ui.widget.DividerItemDecoration;
import net.welrelia.tongxinbang.utils.ToastUtils;

public class SearchBtDeviceListDialog extends AppCompatDialogFragment {


    @BindView(R.id.dialog_bt_device_paired_list)
    EmptyRecyclerView dialogBtDevicePairedList;
    @BindView(R.id.dialog_bt_device_unpaired_list)
    EmptyRecyclerView dialogBtDeviceUnpairedList;
    @BindView(R.id.dialog_bt_device_search)
    RelativeLayout dialogBtDeviceSearch;
    @BindView(R.id.dialog_bt_device_search_progressbar)
    ProgressBar dialogBtDeviceSearchProgressbar;

    /**
     * Set in onCreateView and used later to both register and unregister the receiver, so the two
     * calls go through the same Context.
     */
    private Context context;
    private BluetoothAdapter bluetoothAdapter;               //蓝牙适配器
    private BluetoothReceiver bluetoothReceiver;
    private MenuAdapter<BluetoothDevice> pairedAdapter;     //已配对设备
    private MenuAdapter<BluetoothDevice> unpairedAdapter;   //未配对设备
    /**
     * These backing lists are shared by the adapters, the receiver and loadBondedDevices. Each
     * adapter is refreshed with notifyDataSetChanged after its list changes.
     */
    private List<BluetoothDevice> pairedDevices = new ArrayList<>();
    private List<BluetoothDevice> unpairedDevices = new ArrayList<>();
    private OnSelectBtDeviceListener selectListener = null;
    /**
     * Set once the user refuses the enable request. After that, loadBondedDevices stops asking,
     * but the search button still asks.
     */
    private boolean enableDeclined = false;

    public void setOnSelectBtDeviceListener(OnSelectBtDeviceListener listener) {
        this.selectListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
        }
        View view = inflater.inflate(R.layout.dialog_search_bt_device_list, container, false);
        // Fixed size from the app-wide dialogWidth and dialogHeight.
        view.setLayoutParams(new ViewGroup.LayoutParams(SampleApplicationLike.dialogWidth, SampleApplicationLike.dialogHeight));
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One decoration instance is added to both lists.
        DividerItemDecoration decoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        decoration.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.divider_line));
        //配置已配对RecyclerView
        dialogBtDevicePairedList.setLayoutManager(new LinearLayoutManager(context));
        dialogBtDevicePairedList.addItemDecoration(decoration);
        // A fixed size tells the RecyclerView that changes to its items do not resize it.
        dialogBtDevicePairedList.setHasFixedSize(true);
        //配置未配对RecyclerView
        dialogBtDeviceUnpairedList.setLayoutManager(new LinearLayoutManager(context));
        dialogBtDeviceUnpairedList.addItemDecoration(decoration);
        dialogBtDeviceUnpairedList.setHasFixedSize(true);
        //配置已配对适配器和RecyclerView触发事件
        pairedAdapter = new MenuAdapter<BluetoothDevice>(pairedDevices) {
            @Override
            public int getLayoutId(int position) {
                return R.layout.item_dialog_bt_device_list;
            }

            @Override
            public void bindData(VH holder, BluetoothDevice device, int position) {
                TextView tv1 = (TextView) holder.findView(R.id.item_dialog_bt_device_tv1);
                TextView tv2 = (TextView) holder.findView(R.id.item_dialog_bt_device_tv2);
                // Only bonded devices get text in this list. For any other device the row's views
                // are cleared.
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    String name = device.getName();
                    if (!TextUtils.isEmpty(name)) {
                        tv1.setText(name);
                    } else {
                        tv1.setText(getString(R.string.unknown));
                    }
                    String address = device.getAddress();
                    if (!TextUtils.isEmpty(address)) {
                        tv2.setText(address);
                    } else {
                        tv2.setText("");
                    }
                } else {
                    tv1.setText("");
                    tv2.setText("");
                }
            }
        };
        // With no listener set, a tap does nothing and the dialog stays open. Otherwise discovery
        // stops before the callback. The RecyclerView is passed so the caller can tell which list
        // was tapped, and then the dialog closes.
        pairedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                if (selectListener != null) {
                    bluetoothAdapter.cancelDiscovery();
                    // Position indexes pairedDevices, the list the adapter draws from. A null
                    // entry skips the callback but still closes the dialog.
                    BluetoothDevice device = pairedDevices.get(position);
                    if (device != null) {
                        selectListener.onDeviceSelected(device.getAddress(), position, view, dialogBtDevicePairedList);
                    }
                    dismiss();
                }
            }
        });
        //配置未配对适配器和RecyclerView触发事件
        unpairedAdapter = new MenuAdapter<BluetoothDevice>(unpairedDevices) {
            @Override
            public int getLayoutId(int position) {
                return R.layout.item_dialog_bt_device_list;
            }

            @Override
            public void bindData(VH holder, BluetoothDevice device, int position) {
                TextView tv1 = (TextView) holder.findView(R.id.item_dialog_bt_device_tv1);
                TextView tv2 = (TextView) holder.findView(R.id.item_dialog_bt_device_tv2);
                // This mirrors the bonded list: only devices that are not bonded get text here. A
                // device that became bonded while shown renders as a blank row.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    String name = device.getName();
                    if (!TextUtils.isEmpty(name)) {
                        tv1.setText(name);
                    } else {
                        tv1.setText(getString(R.string.unknown));
                    }
                    String address = device.getAddress();
                    if (!TextUtils.isEmpty(address)) {
                        tv2.setText(address);
                    } else {
                        tv2.setText("");
                    }
                } else {
                    tv1.setText("");
                    tv2.setText("");
                }
            }
        };
        unpairedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                if (selectListener != null) {
                    bluetoothAdapter.cancelDiscovery();
                    // Position indexes unpairedDevices, the same list this adapter draws from.
                    BluetoothDevice device = unpairedDevices.get(position);
                    if (device != null) {
                        selectListener.onDeviceSelected(device.getAddress(), position, view, dialogBtDeviceUnpairedList);
                    }
                    dismiss();
                }
            }
        });

        dialogBtDevicePairedList.setAdapter(pairedAdapter);
        dialogBtDeviceUnpairedList.setAdapter(unpairedAdapter);
        //找到设备的广播
        IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        bluetoothReceiver = new BluetoothReceiver();
        //注册广播接收者
        context.registerReceiver(bluetoothReceiver, intentFilter);
        //获取本地蓝牙适配器
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        //点击开始搜索设备
        dialogBtDeviceSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onValidClick(View view) {
                if (bluetoothAdapter != null) {
                    if (bluetoothAdapter.isEnabled()) {
                        // If a scan is already running it is not restarted; the progress bar is
                        // only shown again.
                        if (!bluetoothAdapter.isDiscovering()) {
                            bluetoothAdapter.startDiscovery();
                            dialogBtDeviceSearchProgressbar.setVisibility(View.VISIBLE);
                        } else {
                            dialogBtDeviceSearchProgressbar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        requestEnableBluetooth();
                    }
                } else {
                    // Without an adapter no search can run, and the user only sees a toast.
                    ToastUtils.toast(getString(R.string.tip_bluetoothAdapter_disable));
                }
            }
        });
    }

    /**
     * Refreshes the paired list from the adapter's bonded set. Runs on every onResume and after
     * the user agrees to enable Bluetooth. If Bluetooth is off and the user has not declined,
     * it asks for it, and the answer returns through onActivityResult.
     */
    private void loadBondedDevices() {
        if (bluetoothAdapter != null) {
            // While Bluetooth is off, both lists are left as they are.
            if (!bluetoothAdapter.isEnabled()) {
                Logger.d("蓝牙功能没有打开");
                if (!enableDeclined) {
                    requestEnableBluetooth();
                }
            } else {
                //初始化已经配对好的设备
                Set<BluetoothDevice> bondDevices = bluetoothAdapter.getBondedDevices();
                // Devices are only added here and never removed, except when the bonded set is
                // empty and the list is cleared. Example: with a bonded set of {A, B} and
                // pairedDevices of [A], B is added, and if B was in unpairedDevices it moves
                // across.
                if (bondDevices.size() > 0) {
                    for (BluetoothDevice device : bondDevices) {
                        if (device.getBondState() == BluetoothDevice.BOND_BONDED && !pairedDevices.contains(device)) {
                            Logger.d("已配对的设备" + device.getAddress());
                            //加入已配对列表，并从未配对列表中删除
                            pairedDevices.add(device);
                            if (unpairedDevices.contains(device)) {
                                unpairedDevices.remove(device);
                                unpairedAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // The paired adapter is refreshed once after the loop, while the unpaired
                    // adapter is refreshed for each device that moves.
                    pairedAdapter.notifyDataSetChanged();
                } else {
                    pairedDevices.clear();
                    pairedAdapter.notifyDataSetChanged();
                }
            }
        } else {
            ToastUtils.toast(getString(R.string.tip_bluetoothAdapter_disable));
        }
    }

    /**
     * 请求打开蓝牙适配器
     */
    private void requestEnableBluetooth() {
        //请求操作蓝牙系统
        Intent openBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        //弹出系统框，询问用户是否打开蓝牙 意图的返回。
        startActivityForResult(openBtIntent, 0);
    }

    /**
     * 启动Activity之后的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one requestEnableBluetooth uses, so only the enable answer is
        // handled here.
        switch (requestCode) {
            //打开蓝牙系统请求操作
            case 0:
                //resultCode这里有两个值一个是Activity.RESULT_OK表示同意，一个是Activity.RESULT_CANCELED表示不同意
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth is now on, so the bonded devices can be read.
                    Logger.d("蓝牙功能打开了");
                    loadBondedDevices();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // The refusal is remembered so the next onResume does not ask again, and the
                    // paired list is emptied.
                    enableDeclined = true;
                    pairedDevices.clear();
                    pairedAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("SearchBtDeviceListDialog_onResume");
        loadBondedDevices();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops any running scan so that it does not continue after the dialog closes.
        super.onDismiss(dialog);
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
    }

    @Override
    public void onDestroy() {
        // The receiver registered in onViewCreated is removed here.
        super.onDestroy();
        //取消注册搜索设备的广播接收者
        context.unregisterReceiver(bluetoothReceiver);
    }

    private class BluetoothReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                //指定动作是找到设备
                Logger.d("ACTION_FOUND");
                // The progress bar is hidden on the first device found, not only when the scan
                // ends.
                dialogBtDeviceSearchProgressbar.setVisibility(View.GONE);
                //取出广播中的设备
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonded devices go to the paired list and all others to the unpaired one. The
                // contains checks keep a device that is reported several times from being listed
                // twice.
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    //已配对
                    Logger.d("已绑定 " + device.getAddress());
                    if (!pairedDevices.contains(device)) {
                        pairedDevices.add(device);
                        pairedAdapter.notifyDataSetChanged();
                    }
                } else {
                    //未配对
                    Logger.d("未绑定 " + device.getAddress());
                    if (!unpairedDevices.contains(device)) {
                        unpairedDevices.add(device);
                        unpairedAdapter.notifyDataSetChanged();
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                // This broadcast arrives when a scan ends, including one stopped by
                // cancelDiscovery.
                dialogBtDeviceSearchProgressbar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the chosen device's address, its row position and view, and the list the row came
     * from.
     */
    public interface OnSelectBtDeviceListener {

        void onDeviceSelected(String address, int position, View view, RecyclerView recyclerView);

    }

}
