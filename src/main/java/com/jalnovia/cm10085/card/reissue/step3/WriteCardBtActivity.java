/*
 * Bluetooth writer variant. prepare lists the paired devices. Picking one connects a
 * BluetoothReader on the io thread and reads the blank card's ICCID into mInputSn. start hands the
 * trimmed field and the current reader's writeSimCard to write. The reader in writer is released
 * when another device is picked and in onDestroy.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import android.widget.EditText;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.ralvivan.mediator.BluetoothReader;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.realname.read.ReadCallbacks;

import java.util.ArrayList;
import java.util.List;

import net.welrelia.tongxinbang.R;

public class WriteCardBtActivity extends WriteCardActivity {

    @BindView(R.id.input_sn) EditText mInputSn;
    /**
     * Each ICCID read successfully is appended, and the input field always shows the last one.
     */
    List<String> snList = new ArrayList<>();

    private BluetoothReader writer;

    /** Lists the paired writers; the one picked reads the blank card's ICCID. */
    @Override
    protected void prepare() {
        // Each tapped device's address goes to connect.
        ReadCallbacks.listBondedDevices((RecyclerView) findViewById(R.id.bt_devices), this::connect);
        show(mBtList);
    }

    private void connect(final String address) {
        // The old reader is unregistered before a new one replaces it.
        if (writer != null) writer.unRegisterBlueCard();
        writer = new BluetoothReader(new Handler(), this);
        show(mWriting);
        io.execute(() -> {
            // The 32-byte buffer receives the ICCID. The returned length is used as the number of
            // bytes filled, and a failed registration yields -1. So any length of 0 or less covers
            // both no connection and no card. Example: a length of 20 builds the string from bytes
            // 0 to 19.
            byte[] iccid = new byte[32];
            int length = writer.registerBlueCard(address) ? writer.readSimICCID(iccid) : -1;
            // Views are updated back on the main thread after the read on io.
            runOnUiThread(() -> {
                if (length <= 0) {
                    App.showToast("未读取到白卡");
                    show(mBtList);
                    return;
                }
                snList.add(new String(iccid, 0, length));
                mInputSn.setText(snList.get(snList.size() - 1));
                show(mBtPrepare);
            });
        });
    }

    @OnClick(R.id.write_start)
    void start() {
        // Trimming drops spaces around the ICCID; a number the user edited in the field is used as
        // typed.
        write(mInputSn.getText().toString().trim(), writer::writeSimCard);
    }

    @Override
    protected void onDestroy() {
        if (writer != null) writer.unRegisterBlueCard();
        super.onDestroy();
    }
}
