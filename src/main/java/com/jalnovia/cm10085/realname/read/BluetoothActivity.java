package com.jalnovia.cm10085.realname.read;

import android.support.v7.widget.RecyclerView;

import com.agile.sign.R;

import java.util.ArrayList;
import java.util.List;

/** Reads the card in the paired Bluetooth reader picked from the list. */
public class BluetoothActivity extends ReadActivity {

    /**
     * Each instance starts with its own empty list.
     */
    List<String> deviceAddresses = new ArrayList<>();

    @Override
    protected void prepare() {
        mReadWay.setText("蓝牙读取");
        deviceAddresses = ReadCallbacks.listBondedDevices((RecyclerView) findViewById(R.id.bt_devices), readCallbacks::readBluetooth);
        show(deviceAddresses.isEmpty() ? mBtLayout : mBtListLayout);
    }
}
