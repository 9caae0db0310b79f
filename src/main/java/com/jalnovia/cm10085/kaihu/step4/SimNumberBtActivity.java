/*
 * Lists the paired Bluetooth devices and, when one is picked, reads the SIM card's ICCID through
 * the base class's background read.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import butterknife.BindView;

import cn.com.ralvivan.mediator.BluetoothReader;

import com.jalnovia.cm10085.realname.read.ReadCallbacks;

import java.util.ArrayList;
import java.util.List;

import net.welrelia.tongxinbang.R;

/** Reads the SIM card's number in the paired Bluetooth writer picked from the list. */
public class SimNumberBtActivity extends SimNumberActivity {
    @BindView(R.id.input_sn)
    EditText mInputSn;

    /**
     * Replaced by the list returned from each prepare() call; its emptiness chooses which layout
     * is shown.
     */
    List<String> mSnList = new ArrayList<>();

    @Override
    EditText input() {
        return mInputSn;
    }

    @Override
    void prepare() {
        // Builds a fresh BluetoothReader for each picked address. If registerBlueCard fails, the
        // read returns -1, which readSim shows as the error layout.
        mSnList = ReadCallbacks.listBondedDevices((RecyclerView) findViewById(R.id.bt_devices), address -> {
            final BluetoothReader reader = new BluetoothReader(new Handler(), this);
            readSim(buffer -> reader.registerBlueCard(address) ? read(reader, buffer) : -1);
        });
        // With no paired devices, the prepare hint is shown instead of the list.
        show(mSnList.isEmpty() ? mBtPrepare : mBtList);
    }

    /**
     * The finally block unregisters the card whether readSimICCID returns or throws, so the
     * connection is released on both paths.
     */
    private static int read(BluetoothReader reader, byte[] buffer) {
        try {
            return reader.readSimICCID(buffer);
        } finally {
            reader.unRegisterBlueCard();
        }
    }
}
