package com.jalnovia.cm10085.kaihu.step4;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import butterknife.OnClick;

import cn.com.ralvivan.mediator.BluetoothReader;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.realname.read.ReadCallbacks;

import net.welrelia.tongxinbang.R;

/**
 * Writes the SIM card in the paired Bluetooth writer picked from the list; "start" writes again.
 * SimWriteFirstUnbinder releases that listener.
 */
public class SimWriteBtActivity extends SimWriteActivity {
    private String address;

    @Override
    void prepare() {
        boolean none = ReadCallbacks.listBondedDevices((RecyclerView) findViewById(R.id.bt_devices), picked -> {
            address = picked;
            start();
        }).isEmpty();
        show(none ? mBtPrepare : mBtList);
    }

    @OnClick(R.id.write_start)
    void start() {
        if (address == null) {
            App.showToast("请选择写卡器");
            return;
        }
        final BluetoothReader writer = new BluetoothReader(new Handler(), this);
        write((imsi, smsp) -> {
            try {
                return writer.registerBlueCard(address) && writer.writeSimCard(imsi, smsp);
            } finally {
                writer.unRegisterBlueCard();
            }
        });
    }
}
